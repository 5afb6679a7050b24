/*
 * Retrofit callback that reports play-queue request problems through the activity's error dialogs.
 * A transport failure shows a connection error. A response whose raw HTTP status is not successful
 * shows an unknown error, and a successful one is accepted without any action. The index selects a
 * switch branch, but every branch, including the default, runs the same checks and shows the same
 * dialog, so any int value behaves the same way.
 */
package app.player;

import com.peldelin.aremote.appv2.player.PlayQueueActivityV2;

import dialogs.ErrorDialogs;
import errors.ErrorType;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class PlayQueueCallback implements retrofit2.Callback {
    public final PlayQueueActivityV2 activity;
    public final int index;

    /**
     * Any int is accepted for the index, because values other than 0 and 1 fall into the identical
     * default branch.
     */
    public PlayQueueCallback(PlayQueueActivityV2 playQueueActivityV2, int i) {
        this.index = i;
        this.activity = playQueueActivityV2;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable th) {
        ErrorType errorType = ErrorType.ConnectionError;
        PlayQueueActivityV2 playQueueActivityV2 = this.activity;
        // All three cases are identical. Each rejects a null call or throwable and then shows the
        // connection error on the activity.
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(th, "t");
                ErrorDialogs.showError(playQueueActivityV2, errorType);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(th, "t");
                ErrorDialogs.showError(playQueueActivityV2, errorType);
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(th, "t");
                ErrorDialogs.showError(playQueueActivityV2, errorType);
                return;
        }
    }

    /**
     * An unknown error is shown only when response.raw().isSuccessful() is false; otherwise nothing happens.
     */
    @Override
    public final void onResponse(retrofit2.Call call, Response response) {
        ErrorType errorType = ErrorType.UnknownError;
        PlayQueueActivityV2 playQueueActivityV2 = this.activity;
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // raw() is the underlying OkHttp response, and isSuccessful is true for status
                // codes 200 to 299. For example, a 404 shows the dialog and a 204 does nothing.
                if (!response.raw().isSuccessful()) {
                    ErrorDialogs.showError(playQueueActivityV2, errorType);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (!response.raw().isSuccessful()) {
                    ErrorDialogs.showError(playQueueActivityV2, errorType);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (!response.raw().isSuccessful()) {
                    ErrorDialogs.showError(playQueueActivityV2, errorType);
                    return;
                }
                return;
        }
    }
}
