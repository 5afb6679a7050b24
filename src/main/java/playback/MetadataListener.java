package playback;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Listener that MusicServiceV2 holds in metadataListener (the v2 player screens, the v2
 * notification): told of a new track's metadata, a new playback state and a new position.
 */
public interface MetadataListener {
    void onMetadataChanged(MediaMetadataCompat metadata);

    void onPlaybackStateChanged(PlaybackStateCompat state);

    void onPositionChanged(long position, MediaMetadataCompat metadata);
}
