/*
 * Row view holder whose label and icon views are found lazily on first access.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter owner;
    /**
     * itemView is already set by the super constructor when these initializers run, so each finder
     * captures the row's root view.
     */
    public final Lazy label = LazyKt.lazy(new ViewFinder(this.itemView, 1));
    public final Lazy icon = LazyKt.lazy(new ViewFinder(this.itemView, 0));

    public ItemViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.owner = multiTypeAdapter;
    }
}
