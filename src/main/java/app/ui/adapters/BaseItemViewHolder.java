/*
 * RecyclerView holder base that also implements ItemTouchHelperViewHolder, so drag and dismiss
 * handling can recolor its rows.
 */
package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.touch.ItemTouchHelperViewHolder;

public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public final View itemView;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
