package app.playlists;

import app.alert.BaseFragment;

import j0.ImageLoader;

import t9.ApiResponse;
import t9.Call;
import t9.Callback;

import errors.ErrorType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result of creating a playlist from the chooser; on success the destination list is reloaded.
 */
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
        // This runs on the failure path only, before the error is shown.
        BaseFragment.loadProgressDialog(fragment);
        ImageLoader.showError(fragment.u(), ErrorType.ConnectionError);
    }

    @Override
    public void onResponse(Call call, ApiResponse response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        PlaylistChooserFragment fragment = this.fragment;
        // If p0() is false, neither success nor error is handled.
        if (fragment.p0()) {
            if (response.httpRawResponse.isSuccessful()) {
                fragment.prepareDestination();
            } else {
                ImageLoader.showError(fragment.u(), ErrorType.UnknownError);
            }
        }
    }
}
