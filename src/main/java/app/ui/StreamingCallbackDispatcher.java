/*
 * Acts as result callback, refresh listener and track action listener for one
 * StreamingServiceFragment. kind picks the behavior, and the same number means different things in
 * each method. In onResult, 0 is a playlists response, 1 is a Void result, 3 is featured
 * categories and any other value is a track response. In onItemAction, 0 opens an album, 1 a
 * track, 2 a playlist and 3 an artist. Loading callbacks hide the spinner first and touch the
 * fragment's lists only while it is attached.
 */
package app.ui;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.fragments.StreamingServiceFragment;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.ObjectType;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.PlaylistsResponse;
import com.peldelin.aremote.appv1.remote.model.StreamingFeaturedCategory;
import com.peldelin.aremote.appv1.remote.model.StreamingService;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.TrackResponse;

import app.ui.adapters.TrackActionListener;
import app.ui.adapters.TrackListAdapter2;
import app.connect.Preferences;
import errors.ErrorType;
import dialogs.ErrorDialogs;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public final class StreamingCallbackDispatcher implements ResultCallback, SwipeRefreshLayout.OnRefreshListener, TrackActionListener {
    public final StreamingServiceFragment fragment;
    public final int kind;

    public StreamingCallbackDispatcher(final StreamingServiceFragment owner, final int type) {
        kind = type;
        fragment = owner;
    }

    @Override
    public void onResult(final ErrorType code, final Object param) {
        final ErrorType successGuard = ErrorType.Success;

        switch (kind) {
            case 0: {
                PlaylistsResponse response = null;

                response = (PlaylistsResponse) param;
                // Runs before the isAdded check, so the spinner is cleared even when the fragment
                // has detached.
                fragment.hideLoading();
                if (fragment.isAdded()) {
                    if (code == successGuard) {
                        // Both the scroll total and the append count use the size of this page's
                        // playlist list, whereas the track path uses the server's total size.
                        fragment.scrollListener.totalSize = response.getPlaylists().size();
                        fragment.adapter.appendItems(response.getPlaylists().size(), response.getPlaylists());
                    }
                    ErrorDialogs.showResult(fragment.getContext(), code);
                }
                break;
            }

            case 1: {
                Void voidResponse = null;

                voidResponse = (Void) param;
                // Shows the result without checking isAdded.
                ErrorDialogs.showResult(fragment.getContext(), code);
                break;
            }

            // There is no case 2, so a result with kind 2 falls to default and is cast to
            // TrackResponse.
            case 3: {
                List<StreamingFeaturedCategory> categories = null;

                categories = (List<StreamingFeaturedCategory>) param;
                fragment.hideLoading();
                if (fragment.isAdded()) {
                    ErrorDialogs.showResult(fragment.getContext(), code);
                    if (code == successGuard) {
                        fragment.allCategories = categories;
                        // Rebuilt from scratch and deduplicated in first-seen order. Example:
                        // categories [Playlist, Album] and [Album, Artist] give [Playlist, Album,
                        // Artist].
                        fragment.objectTypes = new ArrayList<>();
                        for (StreamingFeaturedCategory category : categories) {
                            for (ObjectType objectType : category.getObjectTypes()) {
                                if (!fragment.objectTypes.contains(objectType)) {
                                    fragment.objectTypes.add(objectType);
                                }
                            }
                        }
                        // The saved view setting wins, otherwise Playlist is used. If that type is
                        // not offered, the first available type is used. If none are offered, the
                        // chosen type is passed on anyway.
                        ObjectType selectedType = ObjectType.Playlist;
                        if (fragment.viewSettings != null && fragment.viewSettings.getObjectType() != null) {
                            selectedType = fragment.viewSettings.getObjectType();
                        }
                        if (!fragment.objectTypes.contains(selectedType) && fragment.objectTypes.size() > 0) {
                            selectedType = (ObjectType) fragment.objectTypes.get(0);
                        }
                        fragment.selectObjectType(selectedType, true);
                    }
                }
                break;
            }

            default: {
                TrackResponse response = null;

                response = (TrackResponse) param;
                fragment.hideLoading();
                if (fragment.isAdded()) {
                    if (code == successGuard) {
                        // A successful response is only appended when the adapter is a
                        // TrackListAdapter2; otherwise the data is dropped but the result dialog
                        // still shows.
                        if (fragment.adapter instanceof TrackListAdapter2) {
                            fragment.scrollListener.totalSize = response.getTotalSize();
                            fragment.adapter.appendItems(response.getTotalSize(), response.getTracks());
                        }
                    }
                    ErrorDialogs.showResult(fragment.getContext(), code);
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        StreamingService service = StreamingServiceFragment.currentService;
        // Every kind reloads featured categories on pull-to-refresh.
        fragment.requestFeaturedCategories();
    }

    @Override
    public void onItemAction(final Object item) {
        FragmentInteractionListener host = null;
        String requestKey = null;

        switch (kind) {
            case 0: {
                final Album album = (Album) item;
                if ((host = fragment.listener) != null) {
                    ((MainActivity) host).showAlbum(album);
                }
                break;
            }

            case 1: {
                // The track's index is its position in the adapter items; it is -1 when the items
                // are null or indexOf does not find it. shouldOpenTrack then decides between
                // opening the track and playing it under the fragment's request key and the
                // current preferences.
                if ((host = ((StreamingServiceFragment) fragment).listener) != null) {
                    ((Track) item).setIndex(((StreamingServiceFragment) fragment).adapter.getItems() != null ? ((StreamingServiceFragment) fragment).adapter.getItems().indexOf(item) : -1);
                    requestKey = StreamingServiceFragment.buildRequestKey(((StreamingServiceFragment) fragment));
                    final MainActivity activity = (MainActivity) host;
                    if (MainActivity.shouldOpenTrack()) {
                        activity.openTrack((Track) item);
                    } else {
                        activity.playTrackInPlaylist(requestKey, (Track) item, null, Preferences.instance.current());
                    }
                }
                break;
            }

            case 2: {
                if ((host = fragment.listener) != null) {
                    ((MainActivity) host).showPlaylistDetail((Playlist) item);
                }
                break;
            }

            case 3: {
                if ((host = fragment.listener) != null) {
                    ((MainActivity) host).showArtist((Artist) item);
                }
                break;
            }

            // Any kind outside 0 to 3 ignores item actions.
            default: {
                break;
            }
        }
    }

    @Override
    public void onTrackSelected(final Track track) {
        StreamingServiceFragment fragment = null;

        // Only kind 1 reacts. It sets the index the same way as onItemAction, then opens the track
        // menu.
        switch (kind) {
            case 1: {
                fragment = ((StreamingServiceFragment) this.fragment);
                if (fragment.listener != null) {
                    track.setIndex(fragment.adapter.getItems() != null ? ((StreamingServiceFragment) fragment).adapter.getItems().indexOf(track) : -1);
                    final FragmentInteractionListener host = fragment.listener;
                    final String requestKey = StreamingServiceFragment.buildRequestKey(fragment);
                    ((MainActivity) host).showTrackMenu(track, null, requestKey, null);
                }
                break;
            }
        }
    }
}
