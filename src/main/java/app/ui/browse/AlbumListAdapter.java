/*
 * Adapts a list of albums for a RecyclerView, building on TrackListAdapter with a fixed item size
 * and a tablet flag given at construction. The base adapter asks matchesTrack whether a row
 * belongs to the current track; here a row matches when its album's unique ID equals that of the
 * track's album. Each new row view is inflated from one of three album layouts and wrapped in an
 * AlbumViewHolder that keeps a reference to this adapter.
 */
package app.ui.browse;

import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.Album;
import com.peldelin.aremote.appv2.remote.model.Track;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import ui.tracklist.TrackActionListener;
import ui.tracklist.TrackListAdapter;
import ui.tracklist.TrackListModel;

import unnamed.StringUtils;

public final class AlbumListAdapter
        extends TrackListAdapter
        implements TrackListModel {
    public final float itemSize;
    public final boolean tabletMode;

    public AlbumListAdapter(
            List list,
            int i,
            float itemSize,
            Track track,
            TrackActionListener trackActionListener,
            boolean tabletMode) {
        super(list, i, track, trackActionListener);
        this.tabletMode = tabletMode;
        this.itemSize = itemSize;
    }

    @Override
    public final Boolean matchesTrack(Object obj, Track track) {
        // Rows are cast to Album, so every element of the list must be an Album. If the track has
        // no album, the comparison is null against the row's ID, which is true only when that
        // album ID is null too.
        Album album = (Album) obj;
        Album album2 = track.getAlbum();
        return Boolean.valueOf(Objects.equals(album2 != null ? album2.getUniqueId() : null, album.getUniqueId()));
    }

    @Override
    public final void setCurrentTrack(Track track) {
        super.setCurrentTrack(track);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(int i, ViewGroup viewGroup) {
        // The vignette setting wins over tabletMode: with vignettes on, even a tablet gets
        // v2_list_album_more_item. The setting is read each time a view is created, so a change
        // affects only holders built afterwards.
        View view = StringUtils.inflate(viewGroup,
                SettingsStore.instance.isAlbumVignetteEnabled() ? R.layout.v2_list_album_more_item
                : tabletMode ? R.layout.v2_list_album_listmode_item_tablet : R.layout.v2_list_album_listmode_item,
                viewGroup, false);
        return new AlbumViewHolder(this, view);
    }
}
