package app.player;

import app.alert.BaseFragment2;

/**
 * The owner of an editable track list (app.player.TrackListAdapter): which list it is (index 0
 * the play queue, else a playlist on a stack page) and the fragment showing it.
 */
public interface TrackEditListener {
    int getIndex();

    BaseFragment2 getListener();
}
