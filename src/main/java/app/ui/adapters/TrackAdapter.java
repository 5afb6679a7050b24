package app.ui.adapters;

import com.peldelin.aremote.appv1.remote.model.Track;

import java.util.List;

/**
 * The paged list adapters of the v1 screens: items are appended page by page with the total
 * count, and the playing track is marked.
 */
public interface TrackAdapter {
    void setCurrentTrack(Track track);

    int getCount();

    void appendItems(int count, List items);

    List getItems();

    void clear();
}
