package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a sectioned list. Its click (ClickDispatcher kind 15) hands item to the list's
 * listener, and does nothing while the list has none. No list in the tree builds these rows.
 */
public class SectionViewHolder extends RecyclerView.ViewHolder {

    /** The list a SectionViewHolder belongs to; listener hears its rows' clicks. */
    public abstract static class Adapter extends RecyclerView.Adapter<SectionViewHolder> {
        public SectionListener listener;
    }

    public final Adapter adapter;
    public Object item;

    public SectionViewHolder(Adapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
