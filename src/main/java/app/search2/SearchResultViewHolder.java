package app.search2;

import android.view.View;
import android.widget.TextView;

import app.ui2.ViewFinder;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.SearchResultItem;
import u7.g_2;

/**
 * The title and subtitle views are looked up at once. The other five views are each wrapped in g_2
 * with their own ViewFinder code.
 */
public final class SearchResultViewHolder extends BaseViewHolder {
    /**
     * This is the same value as SearchSectionViewHolder.VIEW_TYPE_HEADER.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public final TextView titleView;
    public final TextView subtitleView;
    public final g_2 artworkLoader;
    public final g_2 actionLoader;
    public final g_2 durationLoader;
    public final g_2 ratingLoader;
    public final g_2 menuLoader;
    /**
     * This is null until a caller assigns it.
     */
    public SearchResultItem item;
    public final SearchResultAdapter owner;


    public SearchResultViewHolder(final SearchResultAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // findViewById returns null when the layout lacks the id, so these fields may be null.
        this.titleView = (TextView)itemView.findViewById(R.id.tvTitle);
        this.subtitleView = (TextView)itemView.findViewById(R.id.tvSubtitle);
        this.artworkLoader = new g_2(new ViewFinder(itemView, 29));
        this.actionLoader = new g_2(new ViewFinder(itemView, 28));
        this.durationLoader = new g_2(new ViewFinder(itemView, 25));
        this.ratingLoader = new g_2(new ViewFinder(itemView, 26));
        this.menuLoader = new g_2(new ViewFinder(itemView, 27));
    }
}
