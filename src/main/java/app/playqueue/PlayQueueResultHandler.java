/*
 * Receives the outcome of a remote call made from the play-queue screen and passes its error type
 * to ErrorDialogs.showResult on the owning activity.
 */
package app.playqueue;

import com.peldelin.aremote.appv1.activities.PlayQueueActivity;
import com.peldelin.aremote.appv1.remote.ResultCallback;

import errors.ErrorType;
import dialogs.ErrorDialogs;

public final class PlayQueueResultHandler implements ResultCallback {
    public final int kind;
    public final PlayQueueActivity owner;

    public PlayQueueResultHandler(PlayQueueActivity playQueueActivity, int i) {
        this.kind = i;
        this.owner = playQueueActivity;
    }

    @Override // com.peldelin.aremote.appv1.remote.ResultCallback
    public final void onResult(ErrorType errorType, Object result) {
        PlayQueueActivity playQueueActivity = this.owner;
        int i = this.kind;
        Void value = (Void) result;
        // Both branches make the same call, so every kind value gets the dialog, not just 0.
        switch (i) {
            case 0:
                ErrorDialogs.showResult(playQueueActivity, errorType);
                return;
            default:
                ErrorDialogs.showResult(playQueueActivity, errorType);
                return;
        }
    }
}
