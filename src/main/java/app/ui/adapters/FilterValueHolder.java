/*
 * Binds one row of FilterAdapter, either the header (null value) or a criterion value. It attaches
 * a FilterValueClickListener in the matching mode: 0 for the header, 1 for a value.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.FilterCriteriaValue;

public final class FilterValueHolder extends RecyclerView.ViewHolder {

    public final FilterAdapter adapter;
    public final View itemView;
    public final TextView labelView;
    public final ImageView checkView;

    public FilterCriteriaValue value;

    public FilterValueHolder(FilterAdapter adapter, View view){
        super(view);
        this.adapter = adapter;

        itemView = view;
        labelView = (TextView) view.findViewById(R.id.tvLabel);
        checkView = (ImageView) view.findViewById(R.id.ivCheck);
    }

    public final void bind(FilterCriteriaValue value){
        // The value is kept on the holder so the click listener can read which row was tapped.
        this.value = value;

        if(value == null){
            // header
            labelView.setText(adapter.criteria.getName());
            itemView.setOnClickListener(new FilterValueClickListener(FilterValueHolder.this, 0));
        } else {
            // value
            boolean checked = adapter.selectedIds.contains(value.getId());
            // The "all" entry ignores its own id and is ticked exactly when no id is selected. For
            // example, an empty selectedIds ticks only "all", while [x] ticks x and leaves "all"
            // unticked.
            if(this.value.getIsAll()) {
                checked = adapter.selectedIds == null || adapter.selectedIds.size() == 0;
            }
            checkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            labelView.setText(this.value.getName());

            itemView.setOnClickListener(new FilterValueClickListener(FilterValueHolder.this, 1));
        }
    }
}
