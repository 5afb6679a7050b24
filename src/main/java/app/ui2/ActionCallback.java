/*
 * Retrofit callback that handles the reply to one of two requests, chosen by the constructor used.
 * The constructor taking a Track sets mode 1: both outcomes first dismiss the host's loading
 * dialog, then success flips the track's favorite flag and runs the follow-up function, while
 * failure shows an error. The constructor taking a view and a name sets mode 0: success writes the
 * name into the view and resets the host, and no loading dialog is dismissed. A transport failure
 * shows a connection error; a completed call with a non-success status shows an unknown error.
 */
package app.ui2;

import android.content.Context;

import com.peldelin.aremote.appv2.remote.model.Track;

import errors.ErrorType;
import dialogs.ErrorDialogs;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActionCallback implements Callback {
    /**
     * 0 for the view-and-name reply and 1 for the favorite toggle; both callbacks switch on it,
     * and any value other than 0 takes the favorite path.
     */
    public final int mode;
    public final Context context;
    /**
     * Holds a ToggleSettingsHost in mode 0 and a Track in mode 1, while extra holds the new name
     * in mode 0 and the function to run after success in mode 1; each branch casts them back to
     * those types.
     */
    public final Object payload;
    public final Object extra;
    public final StackItemActionHandler host;

    public ActionCallback(StackItemActionHandler host, Context context, Track track, Function0 then) {
        this.mode = 1;
        this.host = host;
        this.context = context;
        this.payload = track;
        this.extra = then;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        ErrorType errorType = ErrorType.ConnectionError;
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ErrorDialogs.showError(context, errorType);
                return;

            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // The host's listener is cast to LoadingToastActivity, so on this path it must be
                // one.
                NavigationHost listener = this.host.getListener();
                if (listener != null) {
                    ((LoadingToastActivity) listener).dismissLoadDialog();
                }
                ErrorDialogs.showError(context, errorType);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ErrorType errorType = ErrorType.UnknownError;
        int mode = this.mode;
        Object extra = this.extra;
        Object payload = this.payload;
        Context context = this.context;
        StackItemActionHandler host = this.host;
        Intrinsics.checkNotNullParameter(call, "call");

        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(response, "response");
                if (!response.raw().isSuccessful()) {
                    ErrorDialogs.showError(context, errorType);
                    return;
                }
                ToggleSettingsHost view = (ToggleSettingsHost) payload;
                String name = (String) extra;
                Intrinsics.checkNotNullExpressionValue(name, "playlistName");
                view.setText(name);
                host.reset();
                return;

            default:
                Intrinsics.checkNotNullParameter(response, "response");
                NavigationHost listener = host.getListener();
                if (listener != null) {
                    ((LoadingToastActivity) listener).dismissLoadDialog();
                }
                if (!response.raw().isSuccessful()) {
                    ErrorDialogs.showError(context, errorType);
                    return;
                } else {
                    Track track = (Track) payload;
                    // The local flag changes only after the server reports success, e.g. a
                    // favorite track becomes not favorite, and it is flipped before the follow-up
                    // runs so that function sees the new value.
                    track.setFavorite(!track.getFavorite());
                    ((Function0) extra).invoke();
                    return;
                }

        }
    }

    public ActionCallback(Context context, ToggleSettingsHost view, String name, StackItemActionHandler handler) {
        this.mode = 0;
        this.context = context;
        this.payload = view;
        this.extra = name;
        this.host = handler;
    }
}
