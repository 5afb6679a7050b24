package app.search2;

import android.view.View;
import android.widget.TextView;

import ui.tracklist.TrackViewHolder;
import u7.g_2;
import unnamed.ClickDispatcher;
import app.ui2.ViewFinder;

public final class PastQueryViewHolder extends TrackViewHolder {
    public static final int VIEW_TYPE = 0;
    public final PastQueriesAdapter adapter;
    public final g_2 textHolder;

    public PastQueryViewHolder(final PastQueriesAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.textHolder = new g_2(new ViewFinder(itemView, 24));
    }

    @Override
    public final void bind(Object value) {
        final String query = (String)value;
        // The item is stored before the views, so it is set even when the text view is missing.
        this.item = query;
        TextView textView = (TextView)this.textHolder.a();
        if (textView != null) {
            textView.setText(query);
        }

        // A new listener is made on every bind, so a recycled holder reports its current query.
        this.a.setOnClickListener(new ClickDispatcher(7, query, this.adapter));
    }

    @Override
    public final void bindEmpty() {
    }
}
