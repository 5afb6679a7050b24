/*
 * Receives row events from the playlist folder adapter and turns a row update into navigation
 * through the fragment's listener. Folder-type playlists are browsed with showPlaylist, and every
 * other type is opened with openPlaylist.
 */
package app.playlists;

import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.TrackViewRow;

import kotlin.NotImplementedError;
import app.callbacks.TrackRowSource;
import ui.tracklist.TrackActionListener;

public final class PlaylistRowListener2 implements TrackActionListener {
    /**
     * Navigation is looked up on each event, so it follows the fragment's current listener.
     */
    public final PlaylistsFragment fragment;

    public PlaylistRowListener2(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTrackClicked(TrackViewRow item0, TrackRowSource source) {
    }

    @Override
    public void onItemChecked(int pos, boolean checked) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onTrackMoved(int pos, TrackViewRow item) {
    }

    @Override public void onRefresh() {
    }

    @Override
    public void onItemUpdated(int pos, Object obj) {
        // The cast requires the adapter to report Playlist objects, and any other type throws
        // ClassCastException.
        Playlist item = (Playlist)obj;

        // Folders are browsed, other playlists are opened
        if (item.getType() == Playlist.PlaylistType.folder || item.getType() == Playlist.PlaylistType.iTunesFolder) {
            PlaylistNavigationListener listener3 = this.fragment.listener;
            // Once the fragment is detached its listener is null, and taps then do nothing.
            if (listener3 != null) {
                listener3.showPlaylist(item);
                return;
            }
            return;
        }

        PlaylistsFragment fragment = this.fragment;
        PlaylistNavigationListener listener = fragment.listener;
        if (listener != null) {
            // Covers every non-folder type, including any type getType might newly return.
            listener.openPlaylist(item);
        }
    }
}
