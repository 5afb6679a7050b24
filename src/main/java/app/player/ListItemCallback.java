/*
 * Stores a fragment and an int index and returns both, unchanged, through the TrackEditListener
 * getters.
 */
package app.player;

import app.alert.BaseFragment2;

public final class ListItemCallback implements TrackEditListener {
    public final int index;
    public final BaseFragment2 listener;

    public ListItemCallback(BaseFragment2 listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public BaseFragment2 getListener() {
        return listener;
    }
}
