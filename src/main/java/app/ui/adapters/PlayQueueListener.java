package app.ui.adapters;

import com.peldelin.aremote.appv1.remote.model.Track;

import adapter.NModuleUpdateListener;

/**
 * The edits made in an editable track list (EditTrackAdapter) under the names a playlist's editor
 * (PlaylistEditListener) gives them: a row removed, a row tapped, a row moved. The play queue's
 * editor takes the same edits as NModuleUpdateListener; each of its methods is one of these.
 */
public interface PlayQueueListener extends NModuleUpdateListener {
    void onTrackRemoved(long index);

    void onTrackAdded(Track track);

    void onTrackMoved(long index, long target);

    @Override
    default void removeFromPlayQueue(long index) {
        onTrackRemoved(index);
    }

    @Override
    default void seekInPlayQueue(Track track) {
        onTrackAdded(track);
    }

    @Override
    default void moveTrackInPlayQueue(long from, long to) {
        onTrackMoved(from, to);
    }
}
