package dialogs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.connect.ErrorToastRunnable;
import errors.ErrorType;

/**
 * Tells the user about failed requests with a toast, shown on the main thread.
 */
public final class ErrorDialogs {
    private ErrorDialogs() {
    }

    /** A failed request: the connection message for connection or timeout errors, else the request message. */
    public static void showError(Context context, ErrorType errorType) {
        new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable(errorType, context, 1));
    }

    /** A request's result: nothing on success, else the connection message or the error's name. */
    public static void showResult(Context context, ErrorType errorType) {
        if (errorType != ErrorType.Success) {
            new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable(errorType, context, 0));
        }
    }
}
