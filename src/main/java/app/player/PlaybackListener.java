/*
 * Callbacks for track deletion, track moves, track selection and playback status changes.
 */
package app.player;

import com.peldelin.aremote.appv2.remote.model.Track;

public interface PlaybackListener {
    void onTrackDeleted(long j);

    void onStatusChanged(String str);

    void onTrackMoved(long j, long j2);

    void onTrackSelected(Track track, int i);
}
