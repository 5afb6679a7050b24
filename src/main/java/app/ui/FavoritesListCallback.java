/*
 * Handles paged album results (kind 0) or artist results (any other kind) for FavoritesFragment,
 * in the same way as the track-page branch of FavoritesCallback. Each branch hides the loading
 * indicator. Only while the fragment is active, it appends a successful page to an adapter of the
 * matching type and then shows the status.
 */
package app.ui;

import errors.ErrorType;
import app.ui.adapters.AlbumAdapter;
import app.ui.adapters.ArtistListAdapter;
import dialogs.ErrorDialogs;
import com.peldelin.aremote.appv1.fragments.FavoritesFragment;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.AlbumsResponse;
import com.peldelin.aremote.appv1.remote.model.ArtistsResponse;

public final class FavoritesListCallback implements ResultCallback
{
    public final int kind;
    public final FavoritesFragment fragment;

    public FavoritesListCallback(FavoritesFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ErrorType status, Object obj) {
        switch (this.kind) {
            case 0:
                AlbumsResponse response = (AlbumsResponse) obj;
                this.fragment.hideLoading();
                if (this.fragment.isActive()) {
                    // The instanceof check drops a page that no longer fits the adapter, e.g. an
                    // album page arriving when the adapter is an ArtistListAdapter.
                    if (status == ErrorType.Success && (this.fragment.adapter instanceof AlbumAdapter)) {
                        this.fragment.scrollListener.totalSize = response.getTotalSize();
                        this.fragment.adapter.appendItems(response.getTotalSize(), response.getAlbums());
                    }
                    // The status is shown even on failure, but only to an active fragment.
                    ErrorDialogs.showResult(this.fragment.getContext(), status);
                    return;
                }
                return;
            default:
                ArtistsResponse artistsResponse = (ArtistsResponse) obj;
                FavoritesFragment fragment = this.fragment;
                fragment.hideLoading();
                if (this.fragment.isActive()) {
                    // Same rule as the album branch: artists are appended only to an
                    // ArtistListAdapter.
                    if (status == ErrorType.Success && (this.fragment.adapter instanceof ArtistListAdapter)) {
                        this.fragment.scrollListener.totalSize = artistsResponse.getTotalSize();
                        this.fragment.adapter.appendItems(artistsResponse.getTotalSize(), artistsResponse.getArtists());
                    }
                    ErrorDialogs.showResult(this.fragment.getContext(), status);
                    return;
                }
                return;
        }
    }
}
