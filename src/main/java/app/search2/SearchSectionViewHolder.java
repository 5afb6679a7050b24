/*
 * Holds the title and see-all text views of a search result section header, both found once when
 * the holder is built.
 */
package app.search2;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.SearchResultSection;

/**
 * ViewHolder for a section header in search results
 */
public final class SearchSectionViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE_HEADER = 0;
    public final TextView titleView;
    public final TextView seeAllView;
    /**
     * Starts null; nothing in this class assigns it, so the bound section must be set from
     * outside.
     */
    public SearchResultSection section;
    public final SearchResultAdapter owner;


    public SearchSectionViewHolder(final SearchResultAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.titleView = (TextView)itemView.findViewById(R.id.tvTitle);
        this.seeAllView = (TextView)itemView.findViewById(R.id.tvSeeAll);
    }
}
