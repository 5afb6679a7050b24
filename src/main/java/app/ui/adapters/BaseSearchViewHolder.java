package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for search result rows; keeps the item view.
 */
public abstract class BaseSearchViewHolder extends RecyclerView.ViewHolder {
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
