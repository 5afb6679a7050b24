/*
 * Adapts artist rows for a RecyclerView on top of TrackListAdapter. moreMode, which
 * setUseVignettes writes, picks between two artist layouts each time a row view is created, and
 * every view goes into an ArtistViewHolder that holds this adapter. matchesTrack answers null
 * rather than a true or false result.
 */
package app.ui.browse;

import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.Track;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.tracklist.TrackActionListener;
import ui.tracklist.TrackListAdapter;
import ui.tracklist.TrackListModel;

import unnamed.StringUtils;

public final class ArtistListAdapter
        extends TrackListAdapter
        implements TrackListModel {
    public float itemSize;
    /**
     * Read only when a view is created, so changing it does not restyle holders that already
     * exist.
     */
    public boolean moreMode;

    public ArtistListAdapter(
            List list, int i, Track track, TrackActionListener trackActionListener) {
        super(list, i, track, trackActionListener);
    }

    @Override
    public final Boolean matchesTrack(Object obj, Track track) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(int i, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed only so layout params resolve.
        View view =
                StringUtils.inflate(
                        viewGroup,
                        this.moreMode
                                ? R.layout.v2_list_artist_more_item
                                : R.layout.v2_list_artist_listmode_item,
                        viewGroup,
                        false);
        return new ArtistViewHolder(this, view);
    }

    /** moreMode, under the name the stack screen sets it by (useVignettes). */
    public final boolean getUseVignettes() {
        return moreMode;
    }

    public final void setUseVignettes(boolean useVignettes) {
        // Views already created keep their layout until the RecyclerView creates new holders.
        this.moreMode = useVignettes;
    }
}
