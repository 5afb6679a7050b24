package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.HomeInteractionListener;

/**
 * The home list's adapter as its row click listeners (NavigationClickListener, RatingClickListener)
 * see it: they reach the host activity through host, and do nothing while it is null.
 */
public abstract class ClickHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public HomeInteractionListener host;
}
