/*
 * Holds a stack row with a header, title, see-all link and nested RecyclerView, each behind a
 * LazyView over a ViewFinder slot. bindTrack reads the nested list's adapter at call time and
 * passes the current track on only when that adapter is a SelectionItemAdapter. The getters hand
 * the views to callers.
 */
package app.ui.browse;

import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.appv2.remote.model.Track;

import ui.tracklist.TrackListAdapter;
import lazy.LazyView;

public final class PlaylistTrackHolder extends BaseTrackHolder {

    public static final int defaultIndex = 0;

    public final StackAdapter owner;
    private final LazyView headerView;
    private final LazyView seeAllView;
    private final LazyView titleView;
    private final LazyView listView;

    public PlaylistTrackHolder(StackAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // Slots: 25 for the header, 27 for see-all, 26 for the title and 24 for the list.
        headerView = new LazyView(
            new ViewFinder(itemView, 25));
        seeAllView = new LazyView(
            new ViewFinder(itemView, 27));
        titleView = new LazyView(
            new ViewFinder(itemView, 26));
        listView = new LazyView(
            new ViewFinder(itemView, 24));
    }

    /**
     * A missing list or an adapter of another type leaves trackListAdapter null, so the call is
     * skipped without error.
     */
    @Override public final void bindTrack(Track track) {
        final RecyclerView list = (RecyclerView) this.listView.get();
        TrackListAdapter trackListAdapter = null;
        RecyclerView.Adapter<?> adapter;
        if (list != null) {
            adapter = list.getAdapter();
        } else {
            adapter = null;
        }
        // SelectionItemAdapter is assigned to a TrackListAdapter variable, so it is a
        // TrackListAdapter and takes setCurrentTrack from it.
        if (adapter instanceof SelectionItemAdapter) {
            trackListAdapter = (SelectionItemAdapter) adapter;
        }
        if (trackListAdapter != null) {
            trackListAdapter.setCurrentTrack(track);
        }
    }

    // The views, looked up on first use (Kotlin callers read them as properties).
    public final View getHeaderView() {
        return (View) headerView.getValue();
    }

    public final TextView getSeeAllView() {
        return (TextView) seeAllView.getValue();
    }

    public final TextView getTitleView() {
        return (TextView) titleView.getValue();
    }

    public final RecyclerView getListView() {
        return (RecyclerView) listView.getValue();
    }
}
