/*
 * Receives the two j_2 callbacks for an AudioDeviceFragment. Both g and h first call
 * BaseFragment.loadProgressDialog on the owner. g then shows a ConnectionError dialog, and h shows
 * an UnknownError dialog only when response.a.g() is false.
 */
package app.settings;

import app.alert.BaseFragment;
import errors.ErrorType;
import t9.d0_2;
import t9.g_2;
import t9.j_2;
import dialogs.ErrorDialogs;

public final class LoadCallback implements j_2 {

    public final AudioDeviceFragment owner;

    public LoadCallback(AudioDeviceFragment audioDeviceFragment) {
        this.owner = audioDeviceFragment;
    }


    @Override
    public final void g(g_2 call, Throwable t) {
        AudioDeviceFragment owner2 = this.owner;
        BaseFragment.loadProgressDialog(owner2);
        ErrorDialogs.showError(owner2.u(), ErrorType.ConnectionError);
    }


    @Override
    public final void h(g_2 call, d0_2 response) {
        AudioDeviceFragment owner2 = this.owner;
        BaseFragment.loadProgressDialog(owner2);
        if (!response.a.g()) {
            ErrorDialogs.showError(owner2.u(), ErrorType.UnknownError);
        }
    }
}
