/*
 * Routes taps on playlist items from PlaylistsFragment to the host MainActivity. A folder opens
 * the playlist info screen and every other playlist type opens the playlist detail screen. Taps
 * arriving while the fragment has no listener are dropped.
 */
package app.ui;

import app.ui.adapters.TrackActionListener;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.Track;

public final class PlaylistItemClickHandler implements TrackActionListener {

    public final PlaylistsFragment host;


    public PlaylistItemClickHandler(PlaylistsFragment playlists) {
        host = playlists;
    }

    @Override
    public void onTrackSelected(Track item) {
        Playlist playlist = (Playlist) (Object) item;
    }

    @Override
    public void onItemAction(Object item) {

        final Playlist playlist = (Playlist) item;
        if (playlist.getType() != Playlist.PlaylistType.Folder) {
            // The listener is cast to MainActivity, so the host has to be that activity.
            if (host.listener != null) {
                ((MainActivity) host.listener).showPlaylistDetail(playlist);
            }
        } else {
            // show folder
            if (host.listener != null) {
                ((MainActivity) host.listener).showPlaylistInfo(playlist);
            }
        }
    }
}
