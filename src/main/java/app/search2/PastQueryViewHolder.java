/*
 * Binds one past query string to a row, setting its text and a click dispatcher that carries the
 * query and the adapter.
 */
package app.search2;

import android.view.View;
import android.widget.TextView;

import ui.tracklist.TrackViewHolder;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.ClickDispatcher;
import app.ui2.ViewFinder;

public final class PastQueryViewHolder extends TrackViewHolder {
    public static final int VIEW_TYPE = 0;
    public final PastQueriesAdapter adapter;
    public final Lazy textHolder;

    public PastQueryViewHolder(final PastQueriesAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The text view is looked up on the first getValue, not in the constructor.
        this.textHolder = LazyKt.lazy(new ViewFinder(itemView, 24));
    }

    @Override
    public final void bind(Object value) {
        final String query = (String)value;
        this.item = query;
        TextView textView = (TextView)this.textHolder.getValue();
        if (textView != null) {
            textView.setText(query);
        }

        // A new listener is set on every bind, so a recycled row dispatches its current query.
        this.itemView.setOnClickListener(new ClickDispatcher(7, query, this.adapter));
    }

    @Override
    public final void bindEmpty() {
    }
}
