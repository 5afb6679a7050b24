package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Subclasses implement bind; reset does nothing unless overridden.
 */
public abstract class GenericViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public Object data;

    public GenericViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public void reset() {
    }

    public abstract void bind(Object data);


}
