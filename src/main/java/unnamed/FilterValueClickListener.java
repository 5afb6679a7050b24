package unnamed;

import android.view.View;

import com.peldelin.aremote.appv2.remote.model.FilterRow;

import app.filter.rule.FilterValueViewHolder;
import app.filter.rule.FilterValuesAdapter;

/**
 * Click on a row of a filter's value list (FilterValuesAdapter, kind 4): the value's selection is
 * turned over in place and the row redraws its check mark. The list is saved as a whole later
 * (FilterValuesFragment.saveFilterValues sends the positions of the selected values).
 */
public final class FilterValueClickListener implements View.OnClickListener {
    public final FilterRow.FilterSelectableValue item;
    public final FilterValuesAdapter adapter;
    public final FilterValueViewHolder holder;
    public final int kind;

    public FilterValueClickListener(FilterRow.FilterSelectableValue item, FilterValuesAdapter adapter, FilterValueViewHolder holder, int kind) {
        this.item = item;
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.item.setSelected(!this.item.isSelected());
        this.holder.updateCheck();
    }
}
