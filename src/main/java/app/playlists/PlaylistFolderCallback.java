/*
 * Handles playlist-folder request results, with the behaviour chosen by the mode fixed at
 * construction. Mode 0 is what PlaylistsFragment.reloadTracks passes. It filters the returned
 * playlists by the fragment's filterText and appends them to the fragment's adapter. Mode 1 resets
 * the navigation listener. Any other mode pops the activity's back stack. Every failure shows an
 * error dialog.
 */
package app.playlists;

import androidx.fragment.app.FragmentActivity;

import com.peldelin.aremote.appv2.remote.model.Playlist;

import java.util.ArrayList;
import java.util.List;

import dialogs.ErrorDialogs;
import app.alert.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import errors.ErrorType;
import unnamed.StringUtils;
import ui.tracklist.TrackListAdapter;

/**
 * Playlist folder request results.
 * Mode 0 loads and filters the folder's playlists, mode 1 notifies the listener,
 * any other mode leaves the folder screen on success.
 */
public final class PlaylistFolderCallback implements Callback {
    /**
     * Read on every callback. Values other than 0 and 1 all take the default branch.
     */
    public final int mode;
    public final PlaylistsFragment fragment;

    public PlaylistFolderCallback(PlaylistsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ErrorType error = ErrorType.ConnectionError;
        // Only mode 0 calls loadProgressDialog, which pairs with the loading dialog that
        // reloadTracks shows.
        switch (mode) {
            case 0:
                BaseFragment.loadProgressDialog(fragment);
                ErrorDialogs.showError(fragment.getContext(), error);
                return;
            case 1:
                ErrorDialogs.showError(fragment.getContext(), error);
                return;
            default:
                ErrorDialogs.showError(fragment.getContext(), error);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response rawResponse) {
        ErrorType error = ErrorType.UnknownError;
        switch (mode) {
            case 0:
                BaseFragment.loadProgressDialog(fragment);

                if (rawResponse.isSuccessful()) {
                    Object response = rawResponse.body();
                    assert response != null;
                    // The body is treated as a raw List and then iterated as Playlist objects, so
                    // the request must yield playlists.
                    List items = (List) response;

                    // If the fragment isn't ready, the fetched items are dropped without an error.
                    if (fragment.isFragmentReady()) {
                        String filterText = fragment.filterText;
                        // A null or empty filter keeps every item unfiltered.
                        if (filterText != null && filterText.length() != 0) {
                            // Both sides are lowercased with the default locale, making this a
                            // case-insensitive substring match.
                            String filterLower = filterText.toLowerCase();

                            List<Playlist> filteredItems = new ArrayList<>();

                            for (Playlist playlist : (List<Playlist>) items) {
                                // While filtering, playlists with a null title are always
                                // excluded. For example, filter "Rock" over titles "Classic Rock",
                                // "Jazz" and null keeps only "Classic Rock".
                                if (playlist.getTitle() != null) {
                                    String titleLower = playlist.getTitle().toLowerCase();

                                    if (titleLower.contains(filterLower)) {
                                        filteredItems.add(playlist);
                                    }
                                }
                            }
                            items = filteredItems;
                        }
                        TrackListAdapter adapter = fragment.adapter;
                        // Items are appended after whatever is already present. reloadTracks
                        // clears the adapter first, so a reload shows only the new results.
                        adapter.appendItems(items.size(), items);
                    }
                } else {
                    ErrorDialogs.showError(fragment.getContext(), error);
                }
                return;
            case 1:
                if (rawResponse.isSuccessful()) {
                    PlaylistNavigationListener listener = fragment.listener;
                    // The listener is null after onDetach, and in that case success does nothing.
                    if (listener != null) {
                        listener.reset();
                    }
                } else {
                    ErrorDialogs.showError(fragment.getContext(), error);
                }
                return;
            default:
                if (rawResponse.isSuccessful()) {
                    // The back stack is popped only while the fragment is attached and has an
                    // activity, and otherwise success is ignored.
                    if (fragment.listener != null && fragment.getActivity() != null) {
                        FragmentActivity activity = fragment.getActivity();
                        activity.getSupportFragmentManager().popBackStack();
                    }
                } else {
                    ErrorDialogs.showError(fragment.getContext(), error);
                }
                return;
        }
    }
}
