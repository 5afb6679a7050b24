/*
 * Callback contract for playback updates: new track metadata, playback state changes, a queue
 * entry identified by its id with metadata, and volume changes.
 */
package app.remote;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.peldelin.aremote.appv1.remote.model.AudioVolume;

public interface PlaybackListener {
    void onMetadataChanged(MediaMetadataCompat metadata);

    void onPlaybackStateChanged(PlaybackStateCompat state);

    void onQueueChanged(long queueId, MediaMetadataCompat metadata);

    void onVolumeChanged(AudioVolume volume);
}
