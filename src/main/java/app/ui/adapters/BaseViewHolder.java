/*
 * Base holder that keeps its row view in a field and makes toString final, so every subclass
 * reports the RecyclerViewHolder text.
 */
package app.ui.adapters;

import android.view.View;

import recycler.RecyclerViewHolder;

public abstract class BaseViewHolder extends RecyclerViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
