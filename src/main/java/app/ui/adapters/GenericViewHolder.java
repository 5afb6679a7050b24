/*
 * Base for holders that bind one arbitrary object. Subclasses implement bind, may override the
 * empty clearViews hook, and keep the bound object in item.
 */
package app.ui.adapters;

import android.view.View;

import recycler.RecyclerViewHolder;

public abstract class GenericViewHolder extends RecyclerViewHolder {
    public final View itemView;
    public Object item;

    public GenericViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public void clearViews() {
    }

    public abstract void bind(Object data);


}
