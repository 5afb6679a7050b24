/*
 * Lists the selectable values of one FilterRow. Row positions index directly into
 * getSelectableValues(), both for the count and for binding. Each bind sets the name, hides the
 * secondary text, sets the check icon, refreshes its visibility and attaches a click listener for
 * that value.
 */
package app.filter.rule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.FilterRow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import unnamed.FilterValueClickListener;

public final class FilterValuesAdapter extends RecyclerView.Adapter {
    public final FilterRow filterRow;

    public FilterValuesAdapter(FilterRow row) {
        this.filterRow = row;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_list_filter_item, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNull(view);
        return new FilterValueViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        FilterValueViewHolder holder = (FilterValueViewHolder) viewHolder;
        // Uses the same list as getItemCount, so its size must not change without notifying the
        // adapter, or this get can go out of range.
        Object value = filterRow.getSelectableValues().get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "mFilterRow.selectableValues[position]");
        FilterRow.FilterSelectableValue item = (FilterRow.FilterSelectableValue) value;
        // Set before updateCheck, which throws if item is unset.
        holder.item = item;
        ((TextView) holder.nameView.getValue()).setText(item.getName());
        ((TextView) holder.hiddenView.getValue()).setVisibility(View.GONE);
        ((ImageView) holder.checkView.getValue()).setImageResource(R.drawable.ic_check_grey_500_24dp);
        holder.updateCheck();
        // A new listener is created on every bind and replaces the old one, so a recycled row acts
        // on its current value and not on the value it showed before.
        FilterValueClickListener listener = new FilterValueClickListener(item, holder.adapter, holder, 4);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public final int getItemCount() {
        return this.filterRow.getSelectableValues().size();
    }
}
