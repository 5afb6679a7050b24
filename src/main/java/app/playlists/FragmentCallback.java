/*
 * Reacts to a server reply for a chooser action by closing the chooser on success and showing an
 * error dialog otherwise. The mode chosen at construction selects a switch branch. The mode 0
 * branch and the default branch run the same steps, so every mode value behaves alike in both
 * callbacks.
 */
package app.playlists;

import dialogs.ErrorDialogs;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import errors.ErrorType;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentCallback implements Callback {

    /**
     * Selects the switch branch in both callbacks; any value other than 0 falls to the default
     * branch.
     */
    public final int mode;

    public final PlaylistChooserFragment fragment;

    public FragmentCallback(PlaylistChooserFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ErrorType error = ErrorType.ConnectionError;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ErrorDialogs.showError(fragment.getContext(), error);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ErrorDialogs.showError(fragment.getContext(), error);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        ErrorType error = ErrorType.UnknownError;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // A failed HTTP status shows the error dialog even when the fragment is no longer
                // added. Success closes the chooser only for an added fragment, because
                // finishChooser uses the fragment's parent fragment manager.
                if (response.raw().isSuccessful()) {
                    if (fragment.isAdded()) {
                        fragment.finishChooser();
                    }
                } else {
                    ErrorDialogs.showError(fragment.getContext(), error);
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.raw().isSuccessful()) {
                    if (fragment.isAdded()) {
                        fragment.finishChooser();
                    }
                } else {
                    ErrorDialogs.showError(fragment.getContext(), error);
                }
            }
        }
    }
}
