/*
 * Shows the outcome of a remote request on the owner's host, which must be a MainActivity. Every
 * kind leads to one showResult call for the given error type.
 */
package app.playqueue;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.ResultCallback;

import app.search.DialogItemListener;

import dialogs.ErrorDialogs;

import errors.ErrorType;

public final class ServiceResultCallback implements ResultCallback {
    public final int kind;
    public final DialogItemListener owner;

    public ServiceResultCallback(DialogItemListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(ErrorType error, Object content) {
        // Kind 0 goes through inner case 0, and any other kind through the inner default. Both
        // paths show the same result once.
        switch (kind) {
            default:
                switch (kind) {
                    default:
                        ErrorDialogs.showResult((MainActivity) owner.host, error);
                }
                return;
            case 0:
                switch (kind) {
                    default:
                        ErrorDialogs.showResult((MainActivity) owner.host, error);
                        return;
                    case 0:
                        ErrorDialogs.showResult((MainActivity) owner.host, error);
                }
        }
    }
}
