/*
 * Shows the outcome of a remote request by passing its error type to ErrorDialogs.showResult. The
 * context comes from the PlaylistsFragment held as the target of the given
 * ContextMenuClickListener. Both switch branches do the same thing, so actionId does not change
 * the result.
 */
package app.ui;

import dialogs.ErrorDialogs;
import errors.ErrorType;
import app.playqueue.ContextMenuClickListener;

import com.peldelin.aremote.appv1.remote.ResultCallback;

public final class RemoteResultCallback implements ResultCallback {

    public final ContextMenuClickListener callbackHolder;

    public final int actionId;


    public RemoteResultCallback(ContextMenuClickListener callbackHolder, int playlists) {
        this.actionId = playlists;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void onResult(ErrorType errorType, Object o) {
        Object object;
        object = (Void) o;

        switch (this.actionId) {

            case 0:
                // The holder's target is cast to PlaylistsFragment, so any other target type
                // throws ClassCastException.
                ErrorDialogs.showResult(((PlaylistsFragment) this.callbackHolder.target).getContext(), errorType);
                return;


            default:
                ErrorDialogs.showResult(((PlaylistsFragment) this.callbackHolder.target).getContext(), errorType);
                return;
        }
    }
}
