package adapter;

import com.peldelin.aremote.appv1.remote.model.Track;

/**
 * Edits made in the v1 play queue's list: remove a track, play from a track, move a track.
 */
public interface NModuleUpdateListener {
    void removeFromPlayQueue(long index);

    void seekInPlayQueue(Track track);

    void moveTrackInPlayQueue(long from, long to);
}
