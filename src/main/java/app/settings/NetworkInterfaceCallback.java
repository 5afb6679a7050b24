/*
 * Retrofit callback for a request whose reply has no body. Both outcomes go through the same
 * fragment: first to BaseFragment.loadProgressDialog, then, when needed, to ErrorDialogs with the
 * fragment's context.
 */
package app.settings;

import app.alert.BaseFragment;
import dialogs.ErrorDialogs;
import errors.ErrorType;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to setActiveNetworkInterface sent from AudioSettingsFragment2: the loading dialog is closed
 * either way; a failed request shows ConnectionError and an unsuccessful reply UnknownError.
 */
public final class NetworkInterfaceCallback implements Callback<Void> {
    /**
     * The screen that sent the request; both reply paths use it for the dialog and for the error's
     * context.
     */
    public final AudioSettingsFragment2 fragment;

    public NetworkInterfaceCallback(AudioSettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // These checks throw at once on a null argument, before any dialog is touched.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        BaseFragment.loadProgressDialog(this.fragment);
        t.printStackTrace();
        ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        BaseFragment.loadProgressDialog(this.fragment);
        // A 2xx status ends here with no message, because a Void reply has no body to read.
        if (!response.isSuccessful()) {
            ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
        }
    }
}
