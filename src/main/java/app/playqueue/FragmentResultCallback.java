/*
 * Reports the outcome of a queue request from the album context menu. For every kind and every
 * error type, the result is shown through ErrorDialogs on the menu listener's target, which must
 * be a MainActivity.
 */
package app.playqueue;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.ResultCallback;

import dialogs.ErrorDialogs;

import errors.ErrorType;

public final class FragmentResultCallback implements ResultCallback {
    public final int kind;
    public final ContextMenuClickListener owner;

    public FragmentResultCallback(ContextMenuClickListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(ErrorType errorType, Object content) {
        // Both paths do the same thing. Kind 0 reaches inner case 0, and any other kind reaches
        // the inner default. Each path calls showResult exactly once.
        switch (kind) {
            default:
                switch (kind) {
                    default:
                        ErrorDialogs.showResult((MainActivity) owner.target, errorType);
                }
                return;
            case 0:
                switch (kind) {
                    default:
                        ErrorDialogs.showResult((MainActivity) owner.target, errorType);
                        return;
                    case 0:
                        ErrorDialogs.showResult((MainActivity) owner.target, errorType);
                }
        }
    }
}
