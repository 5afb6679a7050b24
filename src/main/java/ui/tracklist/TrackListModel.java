/*
 * Common operations on a track list model, plus default aliases that forward to them for the stack
 * screen. setRows forwards to appendItems, so rows already held are kept and the new ones are
 * added after them.
 */
package ui.tracklist;

import com.peldelin.aremote.appv2.remote.model.Track;

import java.util.List;
import java.util.Map;

public interface TrackListModel {
    public void appendItems(int i, List list);
    public void clear();
    public int getItemCount();
    public List getItems();
    public int getTotalCount();
    public void setCurrentTrack(Track track);
    public void setHeaders(Map map);

    /* The same operations under the names the stack screen (StackViewFragment) calls. */

    default void setPlayingTrack(Track track) {
        setCurrentTrack(track);
    }

    default int itemsCount() {
        return getItemCount();
    }

    default List rows() {
        return getItems();
    }

    default int totalItems() {
        return getTotalCount();
    }

    default void setRows(int totalCount, List list) {
        appendItems(totalCount, list);
    }
}
