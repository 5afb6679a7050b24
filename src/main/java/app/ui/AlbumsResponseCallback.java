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

public final class AlbumsResponseCallback implements j1.j_2, ResultCallback {
    public final TracksFragment owner;

    public AlbumsResponseCallback(TracksFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void i() {
        Playlist playlist = TracksFragment.currentPlaylist;
        owner.loadMoreData(0);
    }

    @Override
    public final void onResult(ErrorType errorType, Object value) {
        AlbumsResponse al = (AlbumsResponse) value;
        TracksFragment owner = this.owner;
        // Loading is hidden before the readiness check, so it is cleared whatever follows.
        owner.hideLoading();
        if (owner.isFragmentReady()) {
            // Reset on errors too, not only after success.
            owner.loading = false;
            // Items are appended only on success and only while the adapter is still an
            // AlbumAdapter. The scroll listener gets the server's total size first.
            if (errorType == ErrorType.Success && (owner.adapter instanceof AlbumAdapter)) {
                owner.scrollListener.totalCount = al.getTotalSize();
                f1.l0_2 adapter = owner.adapter;
                List<Album> albums = al.getAlbums();
                ((TrackAdapter) adapter).appendItems(al.getTotalSize(), albums);
            }
            ErrorDialogs.showResult(owner.u(), errorType);
        }
    }
}
