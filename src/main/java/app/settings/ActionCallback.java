/*
 * Retrofit callback that finishes a request made for an AudioSettingsFragment2 screen. Both
 * outcomes first call BaseFragment.loadProgressDialog on the owner. A failed call then shows a
 * ConnectionError dialog, and a response outside the 2xx range shows an UnknownError dialog. A
 * successful response does nothing more. The kind passed to the constructor picks a switch branch,
 * but every branch in both methods runs the same steps.
 */
package app.settings;

import app.alert.BaseFragment;
import errors.ErrorType;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import dialogs.ErrorDialogs;

public final class ActionCallback implements Callback {

    /**
     * Selects the switch branch; any value other than 0 or 1 falls to default, which does the same
     * as the others.
     */
    public final int kind;
    public final AudioSettingsFragment2 owner;

    public ActionCallback(AudioSettingsFragment2 audioDeviceFragment, int i) {
        this.kind = i;
        this.owner = audioDeviceFragment;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // onFailure runs when the call threw instead of giving an HTTP response, so the dialog
        // reports a connection problem rather than a server one.
        ErrorType errorType = ErrorType.ConnectionError;
        int kind = this.kind;
        AudioSettingsFragment2 audioDeviceFragment = this.owner;
        switch (kind) {
            case 0:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                ErrorDialogs.showError(audioDeviceFragment.getContext(), errorType);
                return;
            case 1:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                ErrorDialogs.showError(audioDeviceFragment.getContext(), errorType);
                return;
            default:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                ErrorDialogs.showError(audioDeviceFragment.getContext(), errorType);
                return;
        }
    }


    @Override
    public final void onResponse(Call call, Response apiResponse) {
        ErrorType errorType = ErrorType.UnknownError;
        int kind = this.kind;
        AudioSettingsFragment2 audioDeviceFragment = this.owner;
        switch (kind) {
            case 0:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                // isSuccessful is true only for status 200 to 299; e.g. a 404 or 500 reply shows
                // UnknownError, while a 204 returns silently.
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(audioDeviceFragment.getContext(), errorType);
                    return;
                }
                return;
            case 1:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(audioDeviceFragment.getContext(), errorType);
                    return;
                }
                return;
            default:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(audioDeviceFragment.getContext(), errorType);
                    return;
                }
                return;
        }
    }
}
