/*
 * Responds to row actions in a track list by opening an album, or by playing or selecting a track,
 * through the host activity. The integer passed at construction chooses albums (0) or tracks (any
 * other value). Every action goes through the fragment's listener, which is used as a
 * MainActivity, and does nothing when that listener is null.
 */
package app.ui;

import app.connect.Preferences;
import app.ui.adapters.TrackActionListener;
import app.ui.adapters.TrackAdapter;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.Track;

import java.util.ArrayList;

public final class TrackSelectionListener implements TrackActionListener {

    public final int type;

    public final PlaylistBrowser fragment;

    public TrackSelectionListener(PlaylistBrowser tracksFragment, int i) {
        this.type = i;
        this.fragment = tracksFragment;
    }

    @Override
    public final void onItemAction(Object obj) {
        String id;
        ArrayList queueTracks;
        switch (this.type) {
            case 0:
                Album album = (Album) obj;
                HostActivityContract hostActivityContract = this.fragment.listener;
                if (hostActivityContract != null) {
                    Playlist playlist = PlaylistBrowser.currentPlaylist;
                    ((TrackAdapter) this.fragment.adapter).clear();
                    ((MainActivity) hostActivityContract).showAlbum(album);
                    break;
                }
                break;
            default:
                Track track = (Track) obj;
                if (this.fragment.listener != null) {
                    Playlist playlist2 = PlaylistBrowser.currentPlaylist;
                    if (playlist2 == null) {
                        id = "localdb://playlist/";
                    } else {
                        id = playlist2.getId();
                    }
                    String str = id;
                    HostActivityContract hostActivityContract2 = this.fragment.listener;
                    queueTracks = PlaylistBrowser.getQueueTracks();
                    MainActivity mainActivity = (MainActivity) hostActivityContract2;
                    // In selection mode, a tap passes the track to selectTrack instead of playing
                    // it; otherwise playTrack gets the source id, the track, the queue and the
                    // play mode from Preferences.
                    if (MainActivity.isSelectionMode()) {
                        mainActivity.selectTrack(track);
                    } else {
                        mainActivity.playTrack(str, track, queueTracks, Preferences.instance.getPlayMode());
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public final void onTrackSelected(Track track) {
        String id;
        ArrayList queueTracks;
        switch (this.type) {
            case 0:
                // Type 0 ignores this callback.
                Album album = (Album) (Object) track;
                break;
            default:
                if (this.fragment.listener != null) {
                    Playlist playlist = PlaylistBrowser.currentPlaylist;
                    if (playlist == null) {
                        id = "localdb://playlist/";
                    } else {
                        id = playlist.getId();
                    }
                    String str = id;
                    HostActivityContract hostActivityContract = this.fragment.listener;
                    queueTracks = PlaylistBrowser.getQueueTracks();
                    ((MainActivity) hostActivityContract).showTrackMenu(track, null, str, queueTracks);
                    break;
                }
                break;
        }
    }
}
