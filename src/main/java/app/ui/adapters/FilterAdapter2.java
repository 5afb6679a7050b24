/*
 * Shows an editable list of FilterCriteria followed by one footer row with an add button. Rows can
 * be reordered and dismissed, and each change edits the given filters list in place. The adapter
 * then reports to the PlaylistFiltersFragment taken from the callback's target, so the fragment
 * reloads its filters. Binding attaches ClickDispatcher listeners, with code 14 for a filter row
 * and code 13 for the footer.
 */
package app.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.touch.ItemTouchHelperAdapter;
import unnamed.StringUtils;

import app.clicks.ClickDispatcher;
import app.ui.MultiResultCallback;
import app.ui.PlaylistFiltersFragment;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;

import java.util.Collections;
import java.util.List;

public final class FilterAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Holds the filter rows in display order; any position at or past its size is the footer.
     */
    public List filters;
    public final MultiResultCallback footerListener;

    public FilterAdapter2(List filters, MultiResultCallback footerListener) {
        this.filters = filters;
        this.footerListener = footerListener;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows the add button: 0 filters
        // gives a count of 1.
        return this.filters.size() + 1;
    }

    @Override
    public void onItemMoveFinished(int v, int v1) {
        // The swaps in onItemMove have already reordered the list, so the fragment only needs to
        // reload from the new order here.
        MultiResultCallback listener = this.footerListener;
        if (listener != null) {
            PlaylistFiltersFragment fragment = (PlaylistFiltersFragment)listener.target;
            PlaylistFiltersFragment.reloadFilters(fragment);
        }
    }

    @Override
    public boolean isItemDraggable(int v) {
        return true;
    }

    @Override
    public void onItemDismiss(int v) {
        // The entry is removed before notifying, so RecyclerView sees a list that is already one
        // shorter, and the footer moves up one position.
        this.filters.remove(v);
        this.notifyItemRemoved(v);
        MultiResultCallback listener = this.footerListener;
        if (listener != null) {
            PlaylistFiltersFragment fragment = (PlaylistFiltersFragment)listener.target;
            // The reload is skipped while the fragment has no filters list.
            if (!(fragment.filters == null)) {
                PlaylistFiltersFragment.reloadFilters(fragment);
            }
        }
    }

    @Override
    public boolean isItemMovable(int v) {
        return true;
    }

    @Override
    public boolean onItemMove(int v, int v1) {
        // Only the two entries are swapped: a move from 0 to 2 in one call swaps rows 0 and 2 and
        // leaves row 1 in place.
        Collections.swap(this.filters, v, v1);
        this.notifyItemMoved(v, v1);
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 filters, positions 0 to 2 are type 0 filter rows and position 3 is the type 1
        // footer.
        return position < this.filters.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rv, int position) {
        BaseItemViewHolder holder = (BaseItemViewHolder) rv;
        if (this.getItemViewType(position) == 0) {
            FilterCriteria crit;
            if (position >= this.filters.size()) {
                crit = null;
            } else {
                crit = (FilterCriteria) this.filters.get(position);
            }

            FilterViewHolder holder2 = (FilterViewHolder) holder;
            holder2.criteria = crit;
            holder2.label.setText(crit.getName());
            // A null values list and an empty one both give a count of 0, which shows the
            // all-values text. A count of 1 uses the singular string, and 2 or more use the plural
            // string; for example, 3 values format the plural string with 3.
            int count;
            if (holder2.criteria.getValues() == null) {
                count = 0;
            } else {
                count = holder2.criteria.getValues().size();
            }

            String valueText = holder2.itemView.getContext().getString(R.string.filter_all_values);
            if (count != 0) {
                valueText = holder2.itemView.getContext().getString(count <= 1 ? R.string.criteria_value_count : R.string.criteria_value_count_plurial, count);
            }

            holder2.valueLabel.setText(valueText);
            holder2.itemView.setOnClickListener(new ClickDispatcher(14, holder2));
        } else {
            FilterFooterViewHolder holder21 = (FilterFooterViewHolder) holder;
            holder21.addButton.setOnClickListener(new ClickDispatcher(13, holder21));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int type) {
        RecyclerView.ViewHolder holder = null;
        if (type == 0) {
            holder = new FilterViewHolder(this, StringUtils.inflate(p, R.layout.list_filter_item, p, false));
        } else if (type == 1) {
            holder = new FilterFooterViewHolder(this, StringUtils.inflate(p, R.layout.list_filter_footer_item, p, false));
        }

        return holder;
    }

    /** Redraws every row (notifyDataSetChanged) after the filters list was replaced. */
    public final void reload() {
        notifyDataSetChanged();
    }
}
