/*
 * Adapts playlist rows for a RecyclerView on top of TrackListAdapter. Every row, whatever its view
 * type, is inflated from the single playlist layout and wrapped in a PlaylistViewHolder that holds
 * this adapter. matchesTrack answers null rather than a true or false result.
 */
package app.ui.browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.Track;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.tracklist.TrackActionListener;
import ui.tracklist.TrackListAdapter;
import ui.tracklist.TrackListModel;

public final class PlaylistListAdapter
        extends TrackListAdapter
        implements TrackListModel {
    public float itemSize;

    public PlaylistListAdapter(
            List list, int i, Track track, TrackActionListener trackActionListener) {
        super(list, i, track, trackActionListener);
    }

    @Override
    public final Boolean matchesTrack(Object obj, Track track) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(int i, ViewGroup viewGroup) {
        // The view type i is ignored. The parent gives the inflated view its layout params, while
        // attachToRoot false leaves attaching the view to RecyclerView.
        View inflate =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(
                                R.layout.v2_list_playlist_item,
                                viewGroup,
                                false);
        return new PlaylistViewHolder(this, inflate);
    }
}
