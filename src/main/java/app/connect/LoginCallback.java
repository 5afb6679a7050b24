/*
 * Routes one connection result to the next step, with kind choosing the branch and how connection
 * and callback are cast. Kind 0 follows a DeviceSession connect: on success it stores address and
 * port and starts login, otherwise it passes the error on. Kind 1 follows a
 * RemoteConnectionManager connect: it finishes the connection, handles a protocol mismatch, or, on
 * a connection error, drops the socket and looks the device up again by name. Any other kind,
 * including 2 from the second constructor, closes the loading dialog and opens the main screen.
 */
package app.connect;

import android.content.SharedPreferences;

import discovery.Bonjour;
import app.connect2.ConnectResultListener;
import connection.ConnectionListener;
import app.connection.ConnectionManager;
import errors.ErrorType;
import logging.Logger2;
import com.peldelin.aremote.appv2.connection.ConnectActivity;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.managers.ResultForwarder;
import com.peldelin.aremote.appv2.managers.ScanTimeoutTask;
import com.peldelin.aremote.appv2.managers.SettingsStore;

import java.util.Timer;

public final class LoginCallback implements ConnectionListener {
    /**
     * Cast to ConnectionListener for kinds 0 and 1 and to ConnectResultListener otherwise, so a
     * kind paired with the wrong object throws ClassCastException.
     */
    public final Object callback;
    /**
     * A DeviceSession for kind 0, and a RemoteConnectionManager for every other kind.
     */
    public final ConnectionManager connection;
    public final int kind;

    @Override // app.connection.ConnectionListener
    public void onResult(ErrorType errorType, String str) {
        switch (this.kind) {
            case 0:
                // Address and port are written before login starts, so they stay stored even if
                // login then fails.
                if (errorType == ErrorType.Success) {
                    Preferences preferences = Preferences.instance;
                    DeviceSession deviceSession = (DeviceSession) this.connection;
                    preferences.saveAddress(deviceSession.address);
                    Preferences store = Preferences.instance;
                    int i = deviceSession.port;
                    SharedPreferences.Editor edit = store.prefs.edit();
                    edit.putInt("KEY_DEVICE_PORT", i);
                    edit.commit();
                    // The same listener is handed on, so it receives login's result rather than
                    // this connect's.
                    DeviceSession.login(deviceSession, (ConnectionListener) this.callback);
                    return;
                }
                Logger2.warn("g", "Loggin error! :" + errorType.toString());
                ((ConnectionListener) this.callback).onResult(errorType, str);
                return;
            case 1:
                if (errorType == ErrorType.Success) {
                    ((RemoteConnectionManager) this.connection).onConnected((ConnectionListener) this.callback);
                    return;
                } else if (errorType == ErrorType.ProtocolVersionError) {
                    RemoteConnectionManager remoteConnectionManager = (RemoteConnectionManager) this.connection;
                    // Stored protocol data is cleared first, and the manager's message is reported
                    // instead of the incoming string.
                    remoteConnectionManager.onConnectProtocolError();
                    ((ConnectionListener) this.callback).onResult(ErrorType.ProtocolVersionError, remoteConnectionManager.message);
                    return;
                } else if (errorType == ErrorType.ConnectionError) {
                    RemoteConnectionManager remoteConnectionManager2 = (RemoteConnectionManager) this.connection;
                    // The old socket is dropped before the device is looked up again.
                    remoteConnectionManager2.disconnectWebSocket();
                    String deviceName = SettingsStore.instance.getDeviceName();
                    Object obj = this.callback;
                    ResultForwarder forwarder = new ResultForwarder(remoteConnectionManager2, (ConnectionListener) obj, 3);
                    Logger2.debug("l", "connectServiceByName: ".concat(deviceName));
                    // Look the service up again by name, giving up after a timeout.
                    Timer timer = new Timer();
                    timer.schedule(new ScanTimeoutTask(), 20000L);
                    // Looked up afresh: a player kept from an earlier discovery would never be
                    // reported again, and a discovery still running would keep its own callback.
                    Bonjour.instance.close();
                    Bonjour.instance.discoverServices(new DiscoveryListener(timer, forwarder, deviceName, remoteConnectionManager2));
                    return;
                } else {
                    ((ConnectionListener) this.callback).onResult(errorType, str);
                    return;
                }
            default:
                // Runs whatever errorType is: the step counts as finished, and the manager's
                // message goes to the main screen; a null listener does nothing.
                ConnectResultListener connectResultListener = (ConnectResultListener) this.callback;
                if (connectResultListener != null) {
                    String str2 = ((RemoteConnectionManager) this.connection).message;
                    ConnectActivity activity = connectResultListener.activity;
                    ConnectActivity.dismissLoadingDialog(activity);
                    Logger2.info("ConnectActivity", "onPairingLoginResponse");
                    activity.showMainActivity(str2);
                    return;
                }
                return;
        }
    }

    public LoginCallback(ConnectionManager connectionManager, ConnectionListener connectionListener, int i) {
        this.kind = i;
        this.connection = connectionManager;
        this.callback = connectionListener;
    }

    /**
     * Always kind 2, so onResult takes the default branch that opens the main screen.
     */
    public LoginCallback(ConnectResultListener connectResultListener, RemoteConnectionManager remoteConnectionManager) {
        this.kind = 2;
        this.callback = connectResultListener;
        this.connection = remoteConnectionManager;
    }
}
