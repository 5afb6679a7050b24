/*
 * Adapts album rows for a RecyclerView on top of TrackListAdapter, with no tablet variant and no
 * current-track highlight. Each row view is inflated from one of two album layouts, chosen by the
 * vignette setting, and wrapped in an AlbumRowHolder that only records the bound Album.
 */
package app.ui.browse;

import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.Track;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.tracklist.TrackActionListener;
import ui.tracklist.TrackListAdapter;
import ui.tracklist.TrackListModel;

import unnamed.StringUtils;

public final class PlainAlbumListAdapter
        extends TrackListAdapter
        implements TrackListModel {
    public PlainAlbumListAdapter(
            List list, int i, Track track, TrackActionListener trackActionListener) {
        super(list, i, track, trackActionListener);
    }

    @Override
    public final Boolean matchesTrack(Object obj, Track track) {
        // A constant FALSE means no row is ever reported as matching the current track.
        return Boolean.FALSE;
    }

    @Override
    public final void setCurrentTrack(Track track) {
        super.setCurrentTrack(track);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(int i, ViewGroup viewGroup) {
        // The setting is read at creation time, so toggling it changes only holders created later.
        // attachToRoot is false because RecyclerView adds the view itself.
        View view =
                StringUtils.inflate(
                        viewGroup,
                        SettingsStore.instance.isAlbumVignetteEnabled()
                                ? R.layout.v2_list_album_more_item
                                : R.layout.v2_list_album_listmode_item,
                        viewGroup,
                        false);
        return new AlbumRowHolder(view);
    }
}
