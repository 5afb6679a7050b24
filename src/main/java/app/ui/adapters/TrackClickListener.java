/*
 * Handles taps on track rows of TrackListAdapter: mode 0 is the more button and any other mode is
 * the row itself. Both read the adapter's playback object, cast its target to AlbumDetailFragment
 * and its payload to Album, then call the MainActivity held as that fragment's listener. Nothing
 * happens while playback is null.
 */
package app.ui.adapters;

import android.view.View;

import app.reflect.BackendFactoryLookup;
import app.ui.AlbumDetailFragment;
import app.ui.AlbumRowAdapter;

import app.connect.Preferences;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Track;

public final class TrackClickListener implements View.OnClickListener {
    public final int mode;
    public final TrackHolder holder;

    public TrackClickListener(TrackHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
          case 0:
            {
                BackendFactoryLookup playback = holder.adapter.playback;
                if (playback != null) {
                    Track track = holder.track;
                    AlbumRowAdapter listener = ((AlbumDetailFragment) playback.target).listener;
                    Album album = (Album) playback.payload;
                    ((MainActivity) listener).showTrackOptions(track, album, null, null);
                }
            }
          break;
          default:
            {
                TrackListAdapter adapter = holder.adapter;
                if (adapter.playback != null) {
                    adapter.tracks.indexOf(holder.track);
                    BackendFactoryLookup playback = holder.adapter.playback;
                    Track track = holder.track;
                    AlbumRowAdapter listener = ((AlbumDetailFragment) playback.target).listener;
                    Album album = (Album) playback.payload;
                    MainActivity activity = (MainActivity) listener;
                    // A row tap plays the track alone in single-track mode. Otherwise it plays the
                    // track within its album, using the add mode from the shared Preferences
                    // instance.
                    if (MainActivity.isSingleTrackMode()) {
                        activity.playTrack(track);
                    } else {
                        activity.playTrackInAlbum(album, track, Preferences.instance.getAddMode());
                    }
                }
            }
          break;
        }
    }
}
