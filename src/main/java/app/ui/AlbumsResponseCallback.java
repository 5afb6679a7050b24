/*
 * Serves both pull-to-refresh and album page results for a PlaylistBrowser. A refresh asks the
 * owner to load again from offset 0. A result always hides the loading indicator; if the fragment
 * is still ready it clears the owner's loading flag, appends a successful page to an AlbumAdapter,
 * stores the total size on the scroll listener and reports the outcome through ErrorDialogs.
 */
package app.ui;

import errors.ErrorType;
import app.ui.adapters.AlbumAdapter;
import app.ui.adapters.TrackAdapter;
import dialogs.ErrorDialogs;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.AlbumsResponse;
import com.peldelin.aremote.appv1.remote.model.Playlist;

import java.util.List;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import recycler.RecyclerAdapter;

public final class AlbumsResponseCallback implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    public final PlaylistBrowser owner;

    public AlbumsResponseCallback(PlaylistBrowser owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        Playlist playlist = PlaylistBrowser.currentPlaylist;
        owner.loadMoreData(0);
    }

    @Override
    public final void onResult(ErrorType errorType, Object value) {
        AlbumsResponse al = (AlbumsResponse) value;
        PlaylistBrowser owner = this.owner;
        owner.hideLoading();
        // A result that arrives after the fragment is gone only hides the loader.
        if (owner.isFragmentReady()) {
            owner.loading = false;
            // Only an AlbumAdapter takes the page; if the owner switched to another adapter in the
            // meantime, the page is dropped.
            if (errorType == ErrorType.Success && (owner.adapter instanceof AlbumAdapter)) {
                owner.scrollListener.totalSize = al.getTotalSize();
                RecyclerAdapter adapter = owner.adapter;
                List<Album> albums = al.getAlbums();
                ((TrackAdapter) adapter).appendItems(al.getTotalSize(), albums);
            }
            ErrorDialogs.showResult(owner.getContext(), errorType);
            // A reset (new mode or search) made while this page was on its way was dropped as
            // already loading, and left no adapter: the list is loaded for it now.
            if (owner.adapter == null) {
                owner.loadMoreData(0);
            }
        }
    }
}
