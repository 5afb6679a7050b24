package app.ui.adapters;

import android.view.View;

/**
 * Base for search result rows; keeps the item view.
 */
public abstract class BaseSearchViewHolder extends f1.m1_2 {
    public final View itemView;

    public BaseSearchViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
