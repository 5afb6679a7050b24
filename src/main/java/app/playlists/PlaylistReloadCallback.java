/*
 * Handles the result of the playqueue add started by PlaylistAddCallback. Both outcomes call
 * loadProgressDialog, pairing with the loading dialog shown just before the add. Failures show a
 * connection error or an unknown error.
 */
package app.playlists;

import dialogs.ErrorDialogs;
import app.alert.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import errors.ErrorType;

/**
 * Handles the result of adding items to the playqueue.
 */
public final class PlaylistReloadCallback implements Callback {

    public final PlaylistsFragment fragment;

    public PlaylistReloadCallback(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        BaseFragment.loadProgressDialog(fragment);
        ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
    }

    @Override
    public void onResponse(Call call, Response rawResponse) {
        BaseFragment.loadProgressDialog(fragment);

        // A successful add needs no further action here.
        if (!rawResponse.isSuccessful()) {
            ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
        }
    }
}
