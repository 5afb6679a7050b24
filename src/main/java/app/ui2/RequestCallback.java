/*
 * Retrofit callback that applies a selection state to a ToggleSettingsHost once the server accepts
 * a request. All three variants run the same steps: a transport failure shows a connection error,
 * a non-success status shows an unknown error, and a success calls setSelected with the stored
 * flag. The target is changed only after success, so a failed request leaves its selected state as
 * this class found it.
 */
package app.ui2;

import android.content.Context;

import errors.ErrorType;
import dialogs.ErrorDialogs;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RequestCallback implements Callback {
    /**
     * Picks a branch in both callbacks; every value, 0, 1 or any other, leads to identical steps.
     */
    public final int variant;
    public final Context context;
    public final ToggleSettingsHost target;
    /**
     * The selected state to set on success: passing true makes the target selected once the server
     * replies with a success status.
     */
    public final boolean refresh;

    public RequestCallback(Context context, ToggleSettingsHost toggleSettingsHost, boolean refresh, int variant) {
        this.variant = variant;
        this.context = context;
        this.target = toggleSettingsHost;
        this.refresh = refresh;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        ErrorType errorType = ErrorType.ConnectionError;
        int variant = this.variant;
        Context context = this.context;
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // Nothing is changed on failure; only the error dialog is shown.
                ErrorDialogs.showError(context, errorType);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ErrorDialogs.showError(context, errorType);
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ErrorDialogs.showError(context, errorType);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ErrorType errorType = ErrorType.UnknownError;
        int variant = this.variant;
        boolean refresh = this.refresh;
        ToggleSettingsHost target = this.target;
        Context context = this.context;
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // response.raw() is the underlying OkHttp response, whose isSuccessful holds for
                // status codes 200 through 299, so e.g. 404 or 500 shows the unknown error.
                if (!response.raw().isSuccessful()) {
                    ErrorDialogs.showError(context, errorType);
                    break;
                } else {
                    target.setSelected(refresh);
                    break;
                }
            case 1:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (!response.raw().isSuccessful()) {
                    ErrorDialogs.showError(context, errorType);
                    break;
                } else {
                    target.setSelected(refresh);
                    break;
                }
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (!response.raw().isSuccessful()) {
                    ErrorDialogs.showError(context, errorType);
                    break;
                } else {
                    target.setSelected(refresh);
                    break;
                }
        }
    }
}
