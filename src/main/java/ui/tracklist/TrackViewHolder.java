/*
 * Base row holder: the adapter passes a row item to bind, or calls bindEmpty when none is held.
 */
package ui.tracklist;

import android.view.View;

import recycler.RecyclerViewHolder;

public abstract class TrackViewHolder extends RecyclerViewHolder {
    public Object item;

    public abstract void bind(Object obj);

    public abstract void bindEmpty();

    public TrackViewHolder(View itemView) {
        super(itemView);
    }
}
