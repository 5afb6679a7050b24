package ui.tracklist;

import com.peldelin.aremote.appv2.remote.model.TrackViewRow;

/**
 * Receives clicks, checks, moves, item updates and refresh requests from the track list.
 */
public interface TrackActionListener {
    public void onTrackClicked(TrackViewRow track, app.callbacks.TrackRowSource source);
    public void onItemUpdated(int i, Object obj);
    public void onItemChecked(int i, boolean z);
    public void onTrackMoved(int i, TrackViewRow track);
    public void onRefresh();

    /**
     * A fast scroll (FastScrollRecyclerInfiniteView) reached a row past those the adapter holds;
     * a listener that loads rows on demand brings them in up to that position. Listeners that
     * hold the whole list have nothing to load.
     */
    default void onFastScroll(int position, boolean animate) {
    }
}
