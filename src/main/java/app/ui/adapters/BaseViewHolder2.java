package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder base that keeps the row view in its own itemView field.
 */
public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder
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
