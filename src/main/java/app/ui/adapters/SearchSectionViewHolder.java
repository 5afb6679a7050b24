/*
 * Holds a search section header: a title label, a detail label with the total count, and the
 * show-all text view, plus the SortOption it was last bound to, which
 * SearchResultsAdapter.onBindViewHolder sets.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class SearchSectionViewHolder extends BaseSearchViewHolder {
    public final SearchResultsAdapter adapter;
    public final TextView label;
    public final TextView labelDetail;
    public final TextView showAllView;
    public SortOption header;

    public SearchSectionViewHolder(SearchResultsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.label = itemView.findViewById(R.id.tvLabel);
        this.labelDetail = itemView.findViewById(R.id.tvLabelDetail);
        this.showAllView = itemView.findViewById(R.id.tvShowAll);
    }
}
