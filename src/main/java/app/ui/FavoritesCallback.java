/*
 * Dispatches favorites-screen events to one of several behaviours chosen by the integer kind given
 * at construction, so one class serves as item-click listener, track-menu listener and remote
 * result callback for FavoritesFragment. Item actions cast the object by kind (0 album, 1 track,
 * otherwise artist) and forward it to the host activity only while the fragment's
 * interactionListener is set. Remote results write into fields of the shared fragment, such as
 * sort criteria, featured settings and the adapter and scroll listener's total size, and then
 * refresh or re-page it. Every branch casts without checking, so each kind must be paired with the
 * matching object type.
 */
package app.ui;

import app.connect.Preferences;
import errors.ErrorType;
import app.ui.adapters.TrackActionListener;
import app.ui.adapters.TrackListAdapter2;
import dialogs.ErrorDialogs;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.fragments.FavoritesFragment;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.FavoriteSortCriteriaResponse;
import com.peldelin.aremote.appv1.remote.model.FeaturedViewSettings;
import com.peldelin.aremote.appv1.remote.model.PlaylistItems;
import com.peldelin.aremote.appv1.remote.model.Track;

public final class FavoritesCallback implements TrackActionListener, ResultCallback
{
    /**
     * Picks the branch in every method, and its meaning differs per method: for example 1 is a
     * track click in onItemAction but featured settings in onResult.
     */
    public final int kind;
    public final FavoritesFragment fragment;

    public FavoritesCallback(FavoritesFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(Object obj) {
        switch (this.kind) {
            case 0:
                Album album = (Album) obj;
                FavoritesInteractionListener host = this.fragment.interactionListener;
                // With no interaction listener on the fragment the click is dropped without any
                // effect.
                if (host != null) {
                    ((MainActivity)host).showAlbum(album);
                }
                return;
            case 1:
                Track track = (Track) obj;
                FavoritesInteractionListener host2 = this.fragment.interactionListener;
                if (host2 != null) {
                    String searchTitle = this.fragment.getPlaylistTitle();
                    // The listener is cast to MainActivity, so any other implementation would fail
                    // here.
                    MainActivity a = (MainActivity) host2;
                    // In add mode the track goes through the default play path; otherwise it plays
                    // inside the fragment's playlist title with the stored play mode and null as
                    // the third argument.
                    if (MainActivity.isAddMode()) {
                        a.playTrackDefault(track);
                    } else {
                        a.playTrackInPlaylist(searchTitle, track, null, Preferences.instance.getPlayMode());
                    }
                }
                return;
            default:
                Artist artist = (Artist) obj;
                FavoritesInteractionListener host3 = this.fragment.interactionListener;
                if (host3 != null) {
                    ((MainActivity)host3).showArtist(artist);
                }
                return;
        }
    }

    @Override
    public final void onTrackSelected(Track track) {
        // Only kind 1 opens a track menu; every other kind ignores the selection.
        switch (this.kind) {
            case 1:
                FavoritesFragment fragment = this.fragment;
                FavoritesInteractionListener host = fragment.interactionListener;
                if (host != null) {
                    // The menu receives the track and the playlist title, with null for the other
                    // two arguments.
                    String searchTitle = fragment.getPlaylistTitle();
                    ((MainActivity)host).showTrackMenu(track, null, searchTitle, null);
                    return;
                }
                return;
            default:
        }
    }

    @Override
    public final void onResult(ErrorType status, Object obj) {
        switch (this.kind) {
            case 0:
                FavoriteSortCriteriaResponse favoriteSortCriteriaResponse = (FavoriteSortCriteriaResponse) obj;
                ErrorDialogs.showResult(this.fragment.getContext(), status);
                // The old criteria are cleared first, so a failed request leaves null rather than
                // a stale value.
                this.fragment.sortCriteria = null;
                if (status == ErrorType.Success) {
                    this.fragment.sortCriteria = favoriteSortCriteriaResponse;
                }
                // Page 0 is requested whether or not the request succeeded, so the list reloads
                // after every sort result.
                FavoritesFragment.requestPage(this.fragment, 0);
                return;
            case 1:
                FeaturedViewSettings favoriteSettings = (FeaturedViewSettings) obj;
                // Loading is hidden before the active check, so the indicator stops even when the
                // result is then ignored.
                this.fragment.hideLoading();
                if (this.fragment.isActive()) {
                    ErrorDialogs.showResult(this.fragment.getContext(), status);
                    if (status == ErrorType.Success) {
                        FavoritesFragment favoritesFragment = this.fragment;
                        favoritesFragment.featuredSettings = favoriteSettings;
                        // objectType keeps its previous value when the settings carry none;
                        // segments are rebuilt and that type reselected either way.
                        if (favoriteSettings != null && favoriteSettings.getObjectType() != null) {
                            favoritesFragment.objectType = favoritesFragment.featuredSettings.getObjectType();
                        }
                        favoritesFragment.updateSegments();
                        favoritesFragment.selectObjectType(favoritesFragment.objectType);
                    }
                }
                return;
            case 2:
                PlaylistItems playlistItems = (PlaylistItems) obj;
                this.fragment.hideLoading();
                if (this.fragment.isActive()) {
                    // A track page is appended only while the adapter is a TrackListAdapter2; if
                    // the adapter is of another type, the page is discarded.
                    if (status == ErrorType.Success && (this.fragment.adapter instanceof TrackListAdapter2)) {
                        // The scroll listener and the adapter both receive the server-reported
                        // total together with the new tracks.
                        this.fragment.scrollListener.totalSize = playlistItems.getTotalSize();
                        this.fragment.adapter.appendItems(playlistItems.getTotalSize(), playlistItems.getTracks());
                    }
                    ErrorDialogs.showResult(this.fragment.getContext(), status);
                    return;
                }
                return;
            default:
                // Any other kind only reports the status.
                ErrorDialogs.showResult(this.fragment.getContext(), status);
                return;
        }
    }
}
