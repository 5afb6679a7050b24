package app.ui;

import android.util.Log;

import app.connect.DeviceSession;
import app.segmentcontrol.SegmentController;
import app.segmentcontrol.SelectionManager;
import app.segmentitem.SelectionItem2;
import app.segmentlistener.ItemSelectionListener;

import com.peldelin.aremote.appv1.fragments.StreamingServiceFragment;
import com.peldelin.aremote.appv1.remote.model.ObjectType;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.StreamingService;

/**
 * Action 0 handles search service tabs, 1 streaming object types, 2 a playlist's display mode, and
 * other codes a segmented control.
 */
public final class ItemSelectedListener implements ItemSelectionListener {
    public final int action;
    public final Object target;

    public ItemSelectedListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // app.segmentlistener.ItemSelectionListener
    public final void onItemSelected(SelectionItem2 item) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                int position = item.info.position;
                int defaultIndex = SearchFragment.DEFAULT_INDEX;
                Log.i("z1", "Selected:" + position);
                SearchFragment searchFragment = (SearchFragment) target;
                // The tag filter is cleared before refreshing, so the new service's results are
                // not filtered by the old tag.
                searchFragment.filterTag = null;
                searchFragment.selectedService = position;
                searchFragment.refreshResults();
                return;
            }
            case 1: {
                int position = item.info.position;
                StreamingService currentService = StreamingServiceFragment.currentService;
                Log.i("StreamingServiceFragment", "Selected:" + position);
                StreamingServiceFragment fragment = (StreamingServiceFragment) target;
                // The position indexes objectTypes directly and must be within its size.
                fragment.selectObjectType((ObjectType) fragment.objectTypes.get(position), false);
                return;
            }
            case 2: {
                int position = item.info.position;
                Playlist currentPlaylist = PlaylistFragment.currentPlaylist;
                Log.i("i2", "Selected:" + position);
                Playlist playlist = PlaylistFragment.currentPlaylist;
                // Position 1 means show as albums. The local playlist is changed before the remote
                // call, and only if one is current. The display mode is applied either way.
                if (playlist != null) {
                    playlist.setShowAsAlbums(position == 1);
                    DeviceSession.instance.remote.setPlaylistShowAsAlbums(PlaylistFragment.currentPlaylist.getId(), null, position == 1, new MultiResultCallback(9, this));
                }
                ((PlaylistFragment) target).setDisplayMode(position);
                return;
            }
            default: {
                // segmented control: reselecting keeps the item selected, otherwise the selection moves if allowed
                SegmentController controller = (SegmentController) target;
                controller.manager.onItemClicked(item);
                boolean equals = item.equals(controller.selectedItem);
                SelectionManager manager = controller.manager;
                if (equals) {
                    item.markSelected(true);
                    manager.getClass();
                } else if (manager.canSelect(item)) {
                    // The previous item is unmarked before the new one is marked, so at most one
                    // item stays selected. A refused item leaves the selection unchanged.
                    SelectionItem2 previous = controller.selectedItem;
                    if (previous != null) {
                        previous.markSelected(false);
                        manager.getClass();
                    }
                    controller.selectedItem = item;
                    item.markSelected(true);
                    manager.getClass();
                }
                return;
            }
        }
    }
}
