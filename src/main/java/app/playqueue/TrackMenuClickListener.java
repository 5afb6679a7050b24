/*
 * Handles choices in a track's context menu on the main screen. The same index means different
 * actions depending on fromAlbum: the album menu has entries 0 to 4, and the other menu has
 * entries 0 to 5. Play choices call MainActivity with a QueueAddMode. The favorite choice asks the
 * remote to set the opposite of the favorite flag captured when the menu was built, with the reply
 * going to k_2 or PlayNextCallback.
 */
package app.playqueue;

import android.content.DialogInterface;
import android.support.v4.media.session.k_2;

import analytics.crashlytics.PlayNextCallback;

import app.connect.DeviceSession;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.MediaKind;
import com.peldelin.aremote.appv1.remote.QueueAddMode;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Track;

import java.util.ArrayList;
import java.util.List;

public final class TrackMenuClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * fromAlbum selects which menu layout onClick decodes. Passing the wrong value shifts every
     * action by one entry.
     */
    public final boolean fromAlbum;
    public final List tracks;
    public final Track track;
    /** The same track, under the name the favorite toggle's reply reads. */
    public final Track item;

    public final Album album;
    public final boolean favorite;

    /**
     * When query is not null, play-now queues the whole tracks list around this track rather than
     * the track alone.
     */
    public final String query;

    public TrackMenuClickListener(MainActivity activity, boolean fromAlbum, Album album,
                           Track track, boolean favorite, String query, ArrayList tracks) {
        this.activity = activity;
        this.fromAlbum = fromAlbum;
        this.album = album;
        this.track = track;
        this.item = track;
        this.favorite = favorite;
        this.query = query;
        this.tracks = tracks;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Track track = this.track;
        boolean favorite = this.favorite;
        MainActivity activity = this.activity;
        List tracks;
        if (fromAlbum) {
            // In the album menu, play-now plays the track inside its album. Play-next and
            // add-to-end queue the track alone.
            if (which == 0) {
                activity.playTrackInAlbum(album, track, QueueAddMode.replace);
                return;
            }
            if (which == 1) {
                activity.playTrackSingle(track, QueueAddMode.playNext);
                return;
            }
            if (which == 2) {
                activity.playTrackSingle(track, QueueAddMode.addToEnd);
                return;
            }
            if (which == 3) {
                tracks = new ArrayList();
                tracks.add(track);
                activity.addTracksToPlaylist(tracks);
                return;
            }
            if (which == 4) {
                // This sends the negation of the captured flag; for example, a track built with
                // favorite false is set to true. The field itself does not change here, so a
                // second click sends the same value.
                DeviceSession.instance.remote.setFavorite(track.getId(), MediaKind.track, !favorite, new k_2(18, this));
            }
        } else {
            if (which == 0) {
                // With a query, the queue is replaced by the tracks list, starting at this track.
                // Without one, it holds only this track.
                if (query != null) {
                    activity.playTrackInPlaylist(query, track, this.tracks, QueueAddMode.replace);
                } else {
                    activity.playTrackSingle(track, QueueAddMode.replace);
                }
                return;
            }
            if (which == 1) {
                activity.showAlbum(track.getAlbum());
                return;
            }
            if (which == 2) {
                activity.playTrackSingle(track, QueueAddMode.playNext);
                return;
            }
            if (which == 3) {
                activity.playTrackSingle(track, QueueAddMode.addToEnd);
                return;
            }
            if (which == 4) {
                tracks = new ArrayList();
                tracks.add(track);
                activity.addTracksToPlaylist(tracks);
                return;
            }
            if (which == 5) {
                // Entry 5 toggles the favorite in the non-album menu, with the reply going to
                // PlayNextCallback code 25 instead of the album menu's handler.
                DeviceSession.instance.remote.setFavorite(track.getId(), MediaKind.track, !favorite, new PlayNextCallback(25, this));
            }
        }
    }
}
