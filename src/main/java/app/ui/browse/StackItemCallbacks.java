/*
 * Handles track-list callbacks for the section lists of StackAdapter, with kind choosing the item
 * type: 0 Album, 1 Artist, 2 Playlist and any other value SelectionItem. Only onItemUpdated acts:
 * it turns the item into a NavigationItem and passes it to the adapter's listener, which must be a
 * ScreenDispatcher. Checks and refreshes do nothing, clicks only cast the row, and a move throws
 * for every kind.
 */
package app.ui.browse;

import browse.StackActionListener;
import com.peldelin.aremote.appv2.remote.model.Album;
import com.peldelin.aremote.appv2.remote.model.Artist;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.SelectionItem;
import com.peldelin.aremote.appv2.remote.model.TrackViewRow;

import app.stack.ScreenDispatcher;
import app.callbacks.TrackRowSource;
import kotlin.jvm.internal.Intrinsics;
import ui.tracklist.TrackActionListener;
import kotlin.NotImplementedError;

public final class StackItemCallbacks implements TrackActionListener {
    /**
     * The kind is fixed at construction and read by every switch here; any value other than 0, 1
     * or 2 takes the selection-item branch.
     */
    public final int kind;
    /**
     * The adapter's listener field is read at call time, so a listener set after construction is
     * still used.
     */
    public final StackAdapter adapter;

    /**
     * The kinds of the section lists of StackAdapter: 0 albums (AlbumListAdapter), 1 artists,
     * 2 playlists, 3 selection items.
     */
    public static final class CallbackTypes {
        public static final int CALLBACK_TYPE_TRACK = 0;
        public static final int CALLBACK_TYPE_ARTIST = 1;
        public static final int CALLBACK_TYPE_PLAYLIST = 2;
        public static final int CALLBACK_TYPE_ALBUM = 3;
    }

    public StackItemCallbacks(StackAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onItemChecked(int position, boolean checked) {}

    @Override
    public final void onTrackClicked(TrackViewRow row, TrackRowSource source) {
        // Each branch only casts the row to its kind's type and returns; a non-null row of another
        // type throws ClassCastException.
        switch (kind) {
            case 0:
                {
                    Album album = (Album) (Object) row;
                    return;
                }
            case 1:
                {
                    Artist artist = (Artist) (Object) row;
                    return;
                }
            case 2:
                {
                    Playlist playlist = (Playlist) (Object) row;
                    return;
                }
            default:
                {
                    SelectionItem item = (SelectionItem) (Object) row;
                    return;
                }
        }
    }

    @Override
    public final void onItemUpdated(int position, Object o) {
        // For example, kind 1 with an Artist opens artist.getDetailNavItem(), while kind 1 with an
        // Album throws ClassCastException at the cast.
        int kind = this.kind;
        StackAdapter adapter = this.adapter;
        switch (kind) {
            case 0:
                {
                    Album album = (Album) o;
                    Intrinsics.checkNotNullParameter(album, "item");
                    // With no listener set, the update is dropped silently; a listener that is not
                    // a ScreenDispatcher throws ClassCastException at the cast.
                    StackActionListener listener = adapter.listener;
                    if (listener != null) {
                        NavigationItem detailNavItem = album.getDetailNavItem();
                        ((ScreenDispatcher) listener).navigate(detailNavItem);
                    }
                    return;
                }
            case 1:
                {
                    Artist artist = (Artist) o;
                    Intrinsics.checkNotNullParameter(artist, "item");
                    StackActionListener listener = adapter.listener;
                    if (listener != null) {
                        NavigationItem detailNavItem = artist.getDetailNavItem();
                        ((ScreenDispatcher) listener).navigate(detailNavItem);
                    }
                    return;
                }
            case 2:
                {
                    Playlist playlist = (Playlist) o;
                    Intrinsics.checkNotNullParameter(playlist, "item");
                    StackActionListener listener = adapter.listener;
                    if (listener != null) {
                        NavigationItem detailNavItem = playlist.getDetailNavItem();
                        ((ScreenDispatcher) listener).navigate(detailNavItem);
                    }
                    return;
                }
            default:
                {
                    SelectionItem item = (SelectionItem) o;
                    Intrinsics.checkNotNullParameter(item, "item");
                    // Only selection items may lack a target; without a navigation item nothing
                    // happens, even when a listener is set.
                    if (item.getNavigationItem() != null) {
                        StackActionListener listener = adapter.listener;
                        if (listener != null) {
                            NavigationItem navigationItem = item.getNavigationItem();
                            // The navigation item is read from the item a second time, and this
                            // check throws if that second read returns null.
                            Intrinsics.checkNotNull(navigationItem);
                            ((ScreenDispatcher) listener).navigate(navigationItem);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void onRefresh() {}

    @Override
    public final void onTrackMoved(int position, TrackViewRow row) {
        // Every kind checks the cast item for null and then throws NotImplementedError, so a move
        // on any of these lists ends in an exception.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((Album) (Object) row, "item");
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
            case 1:
                Intrinsics.checkNotNullParameter((Artist) (Object) row, "item");
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
            case 2:
                Intrinsics.checkNotNullParameter((Playlist) (Object) row, "item");
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
            default:
                Intrinsics.checkNotNullParameter((SelectionItem) (Object) row, "item");
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        }
    }
}
