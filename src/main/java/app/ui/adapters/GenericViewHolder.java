package app.ui.adapters;

import android.view.View;

/**
 * Subclasses implement bind; reset does nothing unless overridden.
 */
public abstract class GenericViewHolder extends f1.m1_2 {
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
