/*
 * Base holder that keeps the inflated view in its own itemView field. toString only defers to the
 * superclass.
 */
package app.ui.adapters;

import android.view.View;

import recycler.RecyclerViewHolder;

public abstract class SimpleViewHolder extends RecyclerViewHolder {
    public final View itemView;

    public SimpleViewHolder(View view){
        super(view);
        this.itemView = view;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
