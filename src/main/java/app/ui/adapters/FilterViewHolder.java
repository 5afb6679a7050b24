/*
 * Holds one filter row of FilterAdapter2. It keeps a name label, a label summarizing how many
 * values are chosen, and the bound FilterCriteria, which onBindViewHolder sets. Like the footer,
 * it recolors the row for item-touch feedback: red for a true flag, a fixed color otherwise, and 0
 * on clear.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;

public final class FilterViewHolder extends BaseItemViewHolder {
    public final FilterAdapter2 adapter;
    public final TextView label;
    public FilterCriteria criteria;
    public final TextView valueLabel;

    public FilterViewHolder(FilterAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.label = itemView.findViewById(R.id.tvLabel);
        this.valueLabel = itemView.findViewById(R.id.tvValue);
    }

    @Override
    public void setSelectable(boolean dropped) {
        View v2 = this.itemView;
        if (dropped) {
            v2.setBackgroundResource(R.color.red);
        } else {
            v2.setBackgroundColor(-3355444);
        }
    }

    @Override
    public void clearSelection() {
        this.itemView.setBackgroundColor(0);
    }
}
