/*
 * Callback for track rows, with one method for selecting a track and one for an item action.
 */
package app.ui.adapters;

import com.peldelin.aremote.appv1.remote.model.Track;

public interface TrackActionListener {
    void onTrackSelected(Track track);
    void onItemAction(Object item);
}
