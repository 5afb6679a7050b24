/*
 * Holds the footer row of FilterAdapter2 and its add button. It recolors the row for item-touch
 * feedback: red when the flag is true, a fixed color value otherwise, and color 0 when the
 * selection clears.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.Button;

import com.peldelin.aremote.R;

public final class FilterFooterViewHolder extends BaseItemViewHolder {
    public final Button addButton;
    public final FilterAdapter2 adapter;

    public FilterFooterViewHolder(FilterAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.addButton = itemView.findViewById(R.id.btnAdd);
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
