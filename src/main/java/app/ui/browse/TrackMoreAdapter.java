/*
 * Adapts a list of TrackViewRow items that mixes track rows with disc section headers.
 * getItemViewType sends track rows to view type 0 and every other row to discViewType, and
 * onCreateViewHolder builds a TrackRowHolder or a SectionHeaderHolder from that type. The track
 * layout depends on listMode and tablet, both read when each holder is created.
 */
package app.ui.browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.model.TrackViewRow;

import app.stack.TrackRowListener;
import logging.Logger2;
import recycler.RecyclerViewHolder;
import kotlin.jvm.internal.Intrinsics;
import ui.tracklist.TrackListAdapter;
import ui.tracklist.TrackListModel;
import unnamed.StringUtils;

import java.util.List;

public final class TrackMoreAdapter extends TrackListAdapter implements TrackListModel {
    /**
     * The field is mutable and read only in onCreateViewHolder, so a change affects only holders
     * created afterwards.
     */
    public boolean listMode;
    public final boolean tablet;
    public final StackHeader header;
    public boolean showDiscs;
    public float scale;
    public final int discViewType;

    public TrackMoreAdapter(List items, int mode, Track track, boolean tablet, StackHeader header, TrackRowListener listener) {
        super(items, mode, track, listener);
        this.tablet = tablet;
        this.header = header;
        showDiscs = true;
        scale = 1.0F;
        discViewType = 1;
    }

    @Override
    public final Boolean matchesTrack(Object o, Track currentPlayingTrack) {
        TrackViewRow row = (TrackViewRow) o;
        Intrinsics.checkNotNullParameter(row, "item");
        Intrinsics.checkNotNullParameter(currentPlayingTrack, "currentPlayingTrack");
        String uniqueId = currentPlayingTrack.getUniqueId();
        Track rowTrack = row.getTrack();
        // Compares unique ids; a row without a track compares against null, which matches only
        // when the playing track's id is also null.
        return Intrinsics.areEqual(uniqueId, rowTrack != null ? rowTrack.getUniqueId() : null);
    }

    @Override
    public final void setCurrentTrack(Track currentTrack) {
        // Logs the call, then lets TrackListAdapter store the track.
        Logger2.debug("TracksMoreItemAdapter", "updateCurrentPlayingTrack");
        super.setCurrentTrack(currentTrack);
    }

    @Override
    public final int getItemViewType(int position) {
        // For example, a track-type row yields 0, while a row of any other type, or one with a
        // null type, yields discViewType (1).
        TrackViewRow.TrackViewType type = ((TrackViewRow) items.get(position)).getType();
        if (type != null) {
            switch (type) {
                case track:
                    return 0;
                default:
                    break;
            }
        }
        return discViewType;
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseAlbumHolder holder;
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            boolean listMode = this.listMode;
            boolean tablet = this.tablet;
            // For example, listMode false with tablet true inflates
            // v2_list_track_vignette_more_item_tablet.
            View view = inflater.inflate(listMode
                    ? tablet ? R.layout.v2_list_track_more_item_tablet : R.layout.v2_list_track_more_item
                    : tablet ? R.layout.v2_list_track_vignette_more_item_tablet : R.layout.v2_list_track_vignette_more_item,
                    parent, false);
            Intrinsics.checkNotNull(view);
            holder = new TrackRowHolder(this, view);
        } else {
            // Any view type other than 0 gets a disc section header, not only discViewType.
            View view = StringUtils.inflate(parent, R.layout.v2_disc_section, parent, false);
            Intrinsics.checkNotNull(view);
            holder = new SectionHeaderHolder(this, view);
        }
        return holder;
    }
}
