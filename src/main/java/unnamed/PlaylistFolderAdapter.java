/*
 * Adapter for playlist-folder rows, built on TrackListAdapter, that creates a PlaylistViewHolder
 * for each row from one of two layouts. The first constructor takes a row listener and a tablet
 * flag and has no header or folder. The second takes the folder playlist, turns the header on and
 * always uses the phone layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.Track;

import kotlin.NotImplementedError;
import app.playlists.PlaylistRowListener;
import app.playlists.PlaylistRowListener2;
import ui.tracklist.TrackListAdapter;

import java.util.ArrayList;
import java.util.Map;

public final class PlaylistFolderAdapter extends TrackListAdapter {
    public final Playlist folder;
    public final boolean showHeader;
    public final boolean tablet;

    @Override
    public final Boolean matchesTrack(Object playlist, Track track) {
        return null;
    }

    /**
     * List mode: tablet picks the layout; no header is shown and no folder is held.
     */
    public PlaylistFolderAdapter(ArrayList arrayList, boolean z, PlaylistRowListener2 playlistRowListener2) {
        super(arrayList, 0, null, playlistRowListener2);
        this.tablet = z;
        this.showHeader = false;
        this.folder = null;
    }

    @Override
    public final Map getHeaders() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Folder mode: the header is shown for the given playlist, and the phone layout is always
     * used.
     */
    public PlaylistFolderAdapter(ArrayList arrayList, PlaylistRowListener playlistRowListener, Playlist playlist) {
        super(arrayList, 0, null, playlistRowListener);
        this.tablet = false;
        this.showHeader = true;
        this.folder = playlist;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(int i, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself; tablet true selects
        // the tablet layout.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.tablet ? R.layout.v2_list_playlist_folder_item_tablet : R.layout.v2_list_playlist_folder_item, viewGroup, false);
        return new PlaylistViewHolder(this, inflate);
    }
}
