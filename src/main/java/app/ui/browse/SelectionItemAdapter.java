/*
 * Adapts selection items for a track list. Each row is inflated from the
 * v2_list_selectionitem_item layout and bound by a SelectionItemViewHolder, which receives this
 * adapter for its click handling. The constructor passes the items, mode, current track and
 * listener straight to TrackListAdapter.
 */
package app.ui.browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.SelectionItem;
import com.peldelin.aremote.appv2.remote.model.Track;

import recycler.RecyclerViewHolder;
import kotlin.jvm.internal.Intrinsics;
import ui.tracklist.TrackActionListener;
import ui.tracklist.TrackListAdapter;
import ui.tracklist.TrackListModel;

import java.util.List;

public final class SelectionItemAdapter extends TrackListAdapter implements TrackListModel {
    @Override
    public final Boolean matchesTrack(Object o, Track currentPlayingTrack) {
        // The cast throws if the object is not a SelectionItem, and both checks throw on a null
        // argument before null is returned.
        Intrinsics.checkNotNullParameter((SelectionItem) o, "item");
        Intrinsics.checkNotNullParameter(currentPlayingTrack, "currentPlayingTrack");
        return null;
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated with attachToRoot false, because the RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_list_selectionitem_item, parent, false);
        Intrinsics.checkNotNull(view);
        return new SelectionItemViewHolder(this, view);
    }

    public SelectionItemAdapter(List items, int mode, Track track, TrackActionListener listener) {
        super(items, mode, track, listener);
    }
}
