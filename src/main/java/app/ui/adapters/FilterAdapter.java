/*
 * Lists the values of one filter criterion below a header row. Position 0 is the header and is
 * bound with null, and position n shows values[n-1]. selectedIds holds the ticked ids; the holders
 * and FilterValueClickListener read and change it through this adapter.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import android.support.v4.media.session.k_2;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;
import com.peldelin.aremote.appv1.remote.model.FilterCriteriaValue;

import unnamed.StringUtils;

import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter {


    public FilterCriteria criteria;
    public List<FilterCriteriaValue> values;

    /**
     * Ids of ticked values. An empty list means the "all" entry is shown as ticked.
     */
    public List<String> selectedIds;

    public k_2 callback;

    @Override
    public final int getItemViewType(int row) {
        // Only row 0 gets type 0, which selects the header layout in onCreateViewHolder().
        return row != 0 ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int j) {
        View viewRes;
        if(j == 0) {
            viewRes = StringUtils.inflate(view, R.layout.list_filter_value_header_item, view, false);
        } else {
            viewRes = StringUtils.inflate(view, R.layout.list_filter_value_item, view, false);
        }
        return new FilterValueHolder(this, viewRes);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
        FilterValueHolder holder = (FilterValueHolder) vholder;

        if(position == 0){
            holder.bind(null);
        } else {
            FilterCriteriaValue value = null;
            if(position != 0)
                value = this.values.get(position - 1);
            if(value != null) {
                holder.bind(value);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // One extra row for the header. For example, 3 values give a count of 4, and positions 1
        // to 3 map to values 0 to 2.
        return values.size() + 1;
    }
}
