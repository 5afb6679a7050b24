/*
 * Reports request errors on a MainActivityV2 through error dialogs, with mode deciding how they
 * are reported. Modes 0, 1 and 2 show an unknown error for a non-successful response and a
 * connection error for a failed call. Any other mode ignores responses and shows an unknown error
 * on failure.
 */
package app.ui2;

import androidx.annotation.NonNull;

import com.peldelin.aremote.appv2.activities.MainActivityV2;

import dialogs.ErrorDialogs;
import errors.ErrorType;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MainActivityCallback implements Callback {
    // 0, 1 and 2 report failed responses; other values only report unknown errors on failure
    public final int mode;
    public final MainActivityV2 activity;

    public MainActivityCallback(MainActivityV2 activityIn, int modeIn) {
        mode = modeIn;
        activity = activityIn;
    }

    @Override
    public void onResponse(@NonNull Call httpCall, @NonNull Response response) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
                // A successful response shows nothing, and its body is not read.
                if (!response.isSuccessful()) {
                    // Response is failure
                    ErrorDialogs.showError(
                            activity, ErrorType.UnknownError);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(@NonNull Call httpCall, @NonNull Throwable t) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
                ErrorDialogs.showError(
                        activity,
                        ErrorType.ConnectionError
                );
                break;
            default:
                ErrorDialogs.showError(
                        activity,
                        ErrorType.UnknownError
                );
                break;
        }
    }
}
