package app.connection;

import app.bonjour.ResolvedService;
import app.connect2.ConnectResultHandler;
import app.connect2.ConnectResultListener;
import app.connect2.DeviceConnectedCallback;
import connection.ConnectionListener;

/**
 * A connection to one desktop player, for one protocol generation: RemoteConnectionManager
 * (protocol 4 and later) or DeviceSession (older players).
 */
public interface ConnectionManager {
    int getState();

    void connectService(ResolvedService service, ConnectionListener listener);

    /** Reconnects to the saved player; false when there is none to try. */
    boolean autoConnectIfPossible(ConnectResultHandler handler);

    /** autoConnectIfPossible under the name the launcher calls. */
    default boolean tryConnect(ConnectResultHandler handler) {
        return autoConnectIfPossible(handler);
    }

    void initiatePairing(ConnectResultListener listener);

    void pairWithKeyAndLogin(int pinCode, String protocol, ConnectResultHandler handler);

    void updateDeviceAndReconnect(ResolvedService service, DeviceConnectedCallback callback);
}
