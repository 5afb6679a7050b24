/*
 * Handles the list of playlists returned to the chooser: it hides loading and, while the fragment
 * is active, shows the result dialog. On success it appends a filtered list to the fragment's
 * adapter.
 */
package app.ui;

import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Playlist;

import dialogs.ErrorDialogs;
import errors.ErrorType;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistsResponseCallback implements ResultCallback {
    public final PlaylistChooserFragment playlistFragment;

    public PlaylistsResponseCallback(PlaylistChooserFragment fragment) {
        playlistFragment = fragment;
    }

    @Override
    public final void onResult(ErrorType errorCode, Object payload) {
        List<Playlist> playlists = (List<Playlist>) payload;
        PlaylistChooserFragment fragment = playlistFragment;
        fragment.hideLoading();
        if (fragment.isActive()) {
            ErrorDialogs.showResult(fragment.getContext(), errorCode);
            if (errorCode == ErrorType.Success) {
                ArrayList<Playlist> filteredPlaylists = new ArrayList<>();
                for (Playlist playlist : playlists) {
                    Playlist.PlaylistType type = playlist.getType();

                    boolean isLocal = false;
                    if (RemoteSync.isLocalDbUrl(playlist.getId())) {
                        isLocal = true;
                    }

                    // Playlists with a null type are dropped. Mode 0 keeps folders and normal
                    // playlists. Any other mode keeps only folders whose ID is a local database
                    // URL, so a local folder, a remote folder and a local normal playlist give
                    // just the first.
                    if (type != null) {
                        if (fragment.mode != 0) {
                            if (type == Playlist.PlaylistType.Folder && isLocal) {
                                filteredPlaylists.add(playlist);
                            }
                        } else if (type == Playlist.PlaylistType.Folder
                                || playlist.getType() == Playlist.PlaylistType.Normal) {
                            filteredPlaylists.add(playlist);
                        }
                    }
                }

                // The count passed to appendItems is the filtered size, not the number received,
                // so three playlists filtered down to one append with count 1.
                fragment.adapter.appendItems(filteredPlaylists.size(), filteredPlaylists);
            }
        }
    }
}
