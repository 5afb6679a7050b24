/*
 * Moves a successful connection result on to the pairing step. The kind fixed at construction
 * decides how the owner and the manager are cast. Kind 0 treats the owner as the connect screen
 * and, on success, starts pairing with a new ConnectResultListener for it. Any other kind treats
 * the owner as an existing ConnectResultListener and the manager as a RemoteConnectionManager. On
 * failure the error goes to the screen or to that listener instead of pairing.
 */
package app.connect2;

import com.peldelin.aremote.appv2.connection.ConnectActivity;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;

import connection.ConnectionListener;
import app.connection.ConnectionManager;
import errors.ErrorType;

public final class ClientCallback implements ConnectionListener {
    public final int kind;
    public final ConnectionManager clientManager;
    public final Object owner;

    /**
     * Arguments come in the order manager, owner, kind, and the owner's runtime type must match
     * the kind, or the cast in onResult throws ClassCastException.
     */
    public ClientCallback(ConnectionManager connectionManager, Object obj, int i) {
        this.kind = i;
        this.clientManager = connectionManager;
        this.owner = obj;
    }

    @Override
    public final void onResult(ErrorType errorType, String str) {
        switch (this.kind) {
            case 0: {
                // Connection result: start pairing on success
                ConnectActivity connectActivity = (ConnectActivity) this.owner;
                if (errorType == ErrorType.Success) {
                    this.clientManager.initiatePairing(new ConnectResultListener(connectActivity));
                } else {
                    // The loading dialog is dismissed only on failure here; on success it stays up
                    // while pairing runs, and ConnectResultListener.showResult dismisses it.
                    ConnectActivity.dismissLoadingDialog(connectActivity);
                    connectActivity.onError(errorType);
                }
                return;
            }
            default: {
                RemoteConnectionManager remoteClientManager = (RemoteConnectionManager) this.clientManager;
                ConnectResultListener listener = (ConnectResultListener) this.owner;
                if (errorType == ErrorType.Success) {
                    remoteClientManager.initiatePairing(listener);
                } else {
                    // A null protocol is passed, so showResult then shows an error dialog, or for
                    // NeedAccountLogin calls onNeedAccountLogin with null.
                    listener.showResult(errorType, null);
                }
                return;
            }
        }
    }
}
