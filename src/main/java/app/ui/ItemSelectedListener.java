/*
 * Segment-control click handler that passes the clicked segment's absolute position to one of
 * three screens, chosen by its action code. Code 0 sets the search screen's service choice, code 1
 * the streaming screen's object type, and code 2 the playlist browser's album-or-track display
 * mode.
 */
package app.ui;

import android.util.Log;

import app.connect.DeviceSession;
import segmented_control.widget.custom.android.com.segmentedcontrol.OnSegmentClickListener;
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentViewHolder;

import com.peldelin.aremote.appv1.fragments.StreamingServiceFragment;
import com.peldelin.aremote.appv1.remote.model.ObjectType;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.StreamingService;

public final class ItemSelectedListener implements OnSegmentClickListener {
    public final int action;
    public final Object target;

    public ItemSelectedListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onSegmentClick(SegmentViewHolder item) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                int position = item.getAbsolutePosition();
                int defaultIndex = SearchFragment.DEFAULT_INDEX;
                Log.i("z1", "Selected:" + position);
                SearchFragment searchFragment = (SearchFragment) target;
                // Clearing the type filter makes results for the new service start unfiltered
                // before they reload.
                searchFragment.typeFilter = null;
                searchFragment.selectedService = position;
                searchFragment.refreshResults();
                return;
            }
            case 1: {
                int position = item.getAbsolutePosition();
                StreamingService currentService = StreamingServiceFragment.currentService;
                Log.i("StreamingServiceFragment", "Selected:" + position);
                StreamingServiceFragment fragment = (StreamingServiceFragment) target;
                // position indexes objectTypes directly, so the segments must be laid out in the
                // same order as that list.
                fragment.selectObjectType((ObjectType) fragment.objectTypes.get(position), false);
                return;
            }
            case 2: {
                int position = item.getAbsolutePosition();
                Playlist currentPlaylist = PlaylistBrowser.currentPlaylist;
                Log.i("i2", "Selected:" + position);
                Playlist playlist = PlaylistBrowser.currentPlaylist;
                if (playlist != null) {
                    // Segment 1 means show as albums and any other position means not. The flag is
                    // set locally and sent to the remote for the playlist's id. Example: tapping
                    // segment 1 sends true, segment 0 sends false.
                    playlist.setShowAsAlbums(position == 1);
                    DeviceSession.instance.remote.setPlaylistShowAsAlbums(PlaylistBrowser.currentPlaylist.getId(), null, position == 1, new MultiResultCallback(9, this));
                }
                ((PlaylistBrowser) target).setDisplayMode(position);
                return;
            }
            default:
                return;
        }
    }
}
