/*
 * Receives the playlists under a chooser's destination, keeps only those that fit the chooser's
 * mode, and appends them to the chooser's adapter; failures show an error dialog. Both callbacks
 * first call BaseFragment.loadProgressDialog with the fragment.
 */
package app.playlists;

import java.util.ArrayList;
import java.util.List;

import app.alert.BaseFragment;

import com.peldelin.aremote.appv2.remote.model.Playlist;

import dialogs.ErrorDialogs;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import ui.tracklist.TrackListAdapter;

import errors.ErrorType;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistsLoadCallback implements Callback {
    public final PlaylistChooserFragment fragment;

    public PlaylistsLoadCallback(PlaylistChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        PlaylistChooserFragment fragment = this.fragment;
        BaseFragment.loadProgressDialog(fragment);
        ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        PlaylistChooserFragment fragment = this.fragment;
        BaseFragment.loadProgressDialog(fragment);
        if (response.raw().isSuccessful()) {
            Object body = response.body();
            // A successful reply with an empty body fails this check with a NullPointerException
            // before any filtering happens.
            Intrinsics.checkNotNull(body);
            List<Playlist> models = (List) body;

            // Replies for a fragment that is no longer added are dropped without notice, but HTTP
            // errors still show a dialog.
            if (fragment.isAdded()) {
                ArrayList playlists = new ArrayList();
                // mode 0 accepts folders and normal playlists, other modes only local folders
                for (Playlist playlist : models) {
                    Playlist.PlaylistType type = playlist.getType();
                    boolean isLocal = playlist.isLocal();
                    // Entries without a type are skipped in every mode, and mode 0 also keeps
                    // streamingNormal playlists. For example, in mode 1 a reply holding a local
                    // folder, a remote folder and a normal playlist appends only the local folder.
                    if (type != null) {
                        if (fragment.mode == 0) {
                            if (type == Playlist.PlaylistType.folder || type == Playlist.PlaylistType.normal || playlist.getType() == Playlist.PlaylistType.streamingNormal) {
                                playlists.add(playlist);
                            }
                        } else if (type == Playlist.PlaylistType.folder && isLocal) {
                            playlists.add(playlist);
                        }
                    }
                }

                TrackListAdapter adapter = fragment.adapter;
                Intrinsics.checkNotNull(adapter);

                // Items are appended rather than replacing the list, so the clear in
                // prepareDestination is what keeps reloads from duplicating rows.
                adapter.appendItems(playlists.size(), playlists);
            }
        } else {
            ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
        }
    }
}
