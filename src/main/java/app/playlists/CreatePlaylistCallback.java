/*
 * Handles the server reply to a playlist-creation request for a chooser fragment. A successful
 * reply makes the chooser reload its destination's contents, and an error reply or a network
 * failure shows an error dialog.
 */
package app.playlists;

import app.alert.BaseFragment;

import dialogs.ErrorDialogs;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import errors.ErrorType;

import kotlin.jvm.internal.Intrinsics;

public final class CreatePlaylistCallback implements Callback {

    public final PlaylistChooserFragment fragment;

    public CreatePlaylistCallback(PlaylistChooserFragment fragment) {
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
        // Replies that arrive after the fragment is detached are dropped entirely, with neither a
        // reload nor an error dialog.
        if (fragment.isAdded()) {
            if (response.raw().isSuccessful()) {
                // Clears the list and asks again for the destination's playlists, so the new
                // playlist appears among them.
                fragment.prepareDestination();
            } else {
                ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
            }
        }
    }
}
