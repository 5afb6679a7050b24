package app.ui.adapters;

import android.view.View;

/**
 * Keeps the item view for the filter list rows.
 */
public abstract class BaseItemViewHolder extends f1.m1_2 implements a7.b_2 {
    public final View itemView;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
