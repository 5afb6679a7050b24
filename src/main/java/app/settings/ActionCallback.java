package app.settings;

import app.alert.BaseFragment;
import errors.ErrorType;
import t9.d0_2;
import t9.g_2;
import t9.j_2;
import dialogs.ErrorDialogs;

/**
 * All kinds behave the same: call loadProgressDialog on the owner, then show an error if the
 * request failed.
 */
public final class ActionCallback implements j_2 {

    public final int kind;
    public final AudioDeviceFragment owner;

    public ActionCallback(AudioDeviceFragment audioDeviceFragment, int i) {
        this.kind = i;
        this.owner = audioDeviceFragment;
    }

    @Override
    public final void g(g_2 call, Throwable throwable) {
        // A transport failure is always shown as ConnectionError.
        ErrorType errorType = ErrorType.ConnectionError;
        int kind = this.kind;
        AudioDeviceFragment audioDeviceFragment = this.owner;
        switch (kind) {
            case 0:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                ErrorDialogs.showError(audioDeviceFragment.u(), errorType);
                return;
            case 1:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                ErrorDialogs.showError(audioDeviceFragment.u(), errorType);
                return;
            default:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                ErrorDialogs.showError(audioDeviceFragment.u(), errorType);
                return;
        }
    }


    @Override
    public final void h(g_2 call, d0_2 apiResponse) {
        ErrorType errorType = ErrorType.UnknownError;
        int kind = this.kind;
        AudioDeviceFragment audioDeviceFragment = this.owner;
        switch (kind) {
            case 0:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                // When apiResponse.a.g() is false, UnknownError is shown. Otherwise the dialog
                // call is the only effect.
                if (!apiResponse.a.g()) {
                    ErrorDialogs.showError(audioDeviceFragment.u(), errorType);
                    return;
                }
                return;
            case 1:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                if (!apiResponse.a.g()) {
                    ErrorDialogs.showError(audioDeviceFragment.u(), errorType);
                    return;
                }
                return;
            default:
                BaseFragment.loadProgressDialog(audioDeviceFragment);
                if (!apiResponse.a.g()) {
                    ErrorDialogs.showError(audioDeviceFragment.u(), errorType);
                    return;
                }
                return;
        }
    }
}
