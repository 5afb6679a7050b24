/*
 * Base holder that keeps its root view in a final itemView field. toString only defers to the
 * superclass.
 */
package app.ui.adapters;

import android.view.View;

import recycler.RecyclerViewHolder;

public abstract class BaseViewHolder2 extends RecyclerViewHolder
{

    public final View itemView;

    public BaseViewHolder2(View view)
    {
        super(view);
        itemView = view;
    }

    @Override
    public final String toString()
    {
        return super.toString();
    }
}
