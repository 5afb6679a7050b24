/*
 * Drives one remote-device connection through a RemoteSync. connectService checks the advertised
 * protocol version and starts the connection, login sends the stored key, and the two pairing
 * methods send pairing requests. Results come back through callback objects built with an integer
 * that selects their step, so one step can start the next; for example, LoginCallback kind 0 runs
 * login after a successful connect. Name, address and port are kept in public fields and in
 * Preferences, so autoConnectIfPossible can reconnect to the last server. Preferences.instance
 * must exist before a session is built.
 */
package app.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.media.f_2;
import android.util.Log;

import discovery.Bonjour;
import version.VersionParser;
import app.bonjour.ResolvedService;
import app.connect2.ConnectResultHandler;
import app.connect2.ConnectResultListener;
import app.connect2.DeviceConnectedCallback;
import connection.ConnectionListener;
import app.connection.ConnectionManager;
import errors.ErrorType;
import logging.Logger2;
import app.reflect.BackendFactoryLookup;
import com.peldelin.aremote.appv1.remote.ConnectTask;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.gson.JsonObject;

import unnamed.StringUtils;

public final class DeviceSession implements ConnectionManager {
    /**
     * Static handle used by updateDeviceAndReconnect, which connects through it rather than
     * through this, so it must be set before that method runs.
     */
    public static DeviceSession instance;
    public String deviceName;
    public String address;
    public int port;
    /**
     * Holds connectionState, the device UUID and the name sent in commands; every request in this
     * class goes through it.
     */
    public final RemoteSync remote;
    /** The same RemoteSync, under the name the streaming screens read. */
    public final RemoteSync remoteSync;

    /** Appends the requested width to artwork paths that are not full URLs. */
    public static String sizedUrl(int i, String str) {
        // Null stays null, and absolute http or https URLs pass through unchanged; for example,
        // width 300 and "/art/12" give "/art/12?width=300".
        if (str == null) {
            return null;
        }
        if (str.startsWith("http://") || str.startsWith("https://")) {
            return str;
        }
        return str + "?width=" + i;
    }

    @Override // app.connection.ConnectionManager
    public void updateDeviceAndReconnect(ResolvedService resolvedService, DeviceConnectedCallback deviceConnectedCallback) {
        Logger2.debug("g", "updateDeviceAndReconnect");
        // On success, LoginCallback kind 0 saves address and port and then calls login with the
        // given callback.
        instance.connectService(resolvedService, new LoginCallback(this, deviceConnectedCallback, 0));
    }

    @Override // app.connection.ConnectionManager
    public void connectService(ResolvedService resolvedService, ConnectionListener callback) {
        Logger2.debug("g", "connectService: " + resolvedService.name);
        this.deviceName = resolvedService.name;
        // Read here for the major-version check, where a missing value counts as 2.0.0, and read
        // again below for the three-part parse, where a missing value fails.
        String attribute = resolvedService.getAttribute("protovers");
        // With no address, the service is resolved first; MultiCallback kind 0 then calls
        // connectService again with the result, and resolves again if that still has no address.
        if (resolvedService.getFirstAddress() == null || resolvedService.getFirstAddress().length() <= 0) {
            Bonjour.instance.resolve(resolvedService, new MultiCallback(this, callback));
            return;
        }
        if (attribute == null) {
            attribute = "2.0.0";
        }
        // Any major version other than 2 clears the saved protocol entry and address, then reports
        // the advertised version string.
        if (VersionParser.parseMajorVersion(attribute) != 2) {
            onConnectProtocolError();
            callback.onResult(ErrorType.ProtocolVersionError, attribute);
            return;
        }
        // Stored before connecting, because LoginCallback kind 0 persists these fields once the
        // connect succeeds.
        this.address = resolvedService.getFirstAddress();
        this.port = resolvedService.port;
        ConnectCallback callback2 = new ConnectCallback(this, callback, 1);
        RemoteSync remote = this.remote;
        Logger2.debug("RemoteSync", "connectToService: " + resolvedService.getFirstAddress() + "--" + resolvedService.port);
        // State 2 is set before parsing; both failure paths below set 4, so getState reports 4
        // after a rejected version.
        remote.connectionState = 2;
        int[] serverVersion = null;
        String protovers = resolvedService.getAttribute("protovers");
        if (protovers != null) {
            // Only exactly three numeric parts are accepted: "2.1.0" gives {2,1,0}, while "2.1" or
            // "2.x.0" leaves serverVersion null and fails below.
            String[] strArr2 = protovers.split("\\.");
            if (strArr2.length == 3) {
                try {
                    serverVersion = new int[]{Integer.parseInt(strArr2[0]), Integer.parseInt(strArr2[1]), Integer.parseInt(strArr2[2])};
                } catch (NumberFormatException e) {
                    serverVersion = null;
                }
            }
        }
        String attribute2 = resolvedService.getAttribute("osversion");
        // Both a parsed version and an osversion attribute are required; if either is missing,
        // callback2 gets ProtocolVersionError with no message.
        if (serverVersion == null || attribute2 == null) {
            Logger2.warn("RemoteSync", "connectToService: Invalid protocol format exception");
            remote.connectionState = 4;
            callback2.onResult(ErrorType.ProtocolVersionError, null);
            return;
        }
        remote.serverVersion = serverVersion;
        attribute2.equals("Win");
        // Reached only with a three-part version whose major is at least 2; anything else sets
        // state 4 and reports ProtocolVersionError.
        if (serverVersion.length == 3 && serverVersion[0] >= 2) {
            new Thread(new f_2(remote, resolvedService, callback2, 9)).start();
            return;
        }
        remote.connectionState = 4;
        callback2.onResult(ErrorType.ProtocolVersionError, null);
    }

    @Override // app.connection.ConnectionManager
    public void initiatePairing(ConnectResultListener connectResultListener) {
        Logger2.debug("g", "initiatePairing");
        BackendFactoryLookup pairingCallback = new BackendFactoryLookup(this, connectResultListener, 16);
        RemoteSync remote = this.remote;
        Logger2.debug("RemoteSync", "initiatePairing");
        // With no device UUID nothing is sent, and the listener is never called.
        String uuid = remote.deviceUuid;
        if (uuid != null) {
            JsonObject json = new JsonObject();
            json.addProperty("UUID", uuid);
            json.addProperty("Name", remote.deviceName);
            // SubCommand 0 here, against 1 plus a UserKey in pairWithKeyAndLogin, tells the two
            // pairing requests apart; both go out as command 2 in UTF-8 JSON.
            json.addProperty("SubCommand", 0);
            String jsonText = json.toString();
            StringUtils.logBlock(">>>>\n", jsonText, "RemoteSync");
            remote.sendCommand(2, jsonText.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remote, pairingCallback, 4));
        }
    }

    @Override // app.connection.ConnectionManager
    public boolean autoConnectIfPossible(ConnectResultHandler connectResultHandler) {
        Log.i("g", "autoConnectIfPossible");
        RemoteSync remote = this.remote;
        // Logged in and connected: report Success at once and return true without reconnecting.
        if (remote.connected && remote.isConnected()) {
            Log.w("g", "Already Logged!!!");
            connectResultHandler.onConnectResult(ErrorType.Success, remote.getServerVersion());
            return true;
        }
        // Connected but not logged in: return false, leave the connection alone and never call the
        // handler.
        if (remote.isConnected()) {
            Log.w("g", "Already connected!!!");
            return false;
        }
        if (!Preferences.instance.hasLastConnection(null)) {
            return false;
        }
        Logger2.debug("g", "connectAndLoginLastServer: ");
        this.deviceName = Preferences.instance.prefs.getString("KEY_DEVICENAME", null);
        this.address = Preferences.instance.prefs.getString("KEY_DEVICE_IP", null);
        // A missing stored port yields 0 and a missing address yields null; both are passed on as
        // they are.
        int i = this.port = Preferences.instance.prefs.getInt("KEY_DEVICE_PORT", 0);
        String str = this.address;
        ConnectCallback callback = new ConnectCallback(this, connectResultHandler, 0);
        Logger2.debug("RemoteSync", "connectToServer: " + str);
        remote.connectionState = 2;
        // Returning true here only means a connect attempt was started on a new thread, not that
        // it succeeded.
        new Thread(new ConnectTask(remote, str, i, callback, 0)).start();
        return true;
    }

    @Override // app.connection.ConnectionManager
    public void pairWithKeyAndLogin(int i, String str, ConnectResultHandler connectResultHandler) {
        Logger2.debug("g", "pairWithKeyAndLogin");
        ConnectCallback callback = new ConnectCallback(this, connectResultHandler, 3);
        RemoteSync remote = this.remote;
        Logger2.debug("RemoteSync", "pairWithKey");
        String uuid = remote.deviceUuid;
        if (uuid != null) {
            JsonObject json = new JsonObject();
            json.addProperty("UUID", uuid);
            json.addProperty("Name", remote.deviceName);
            json.addProperty("SubCommand", 1);
            // The user key is sent as a number; as in initiatePairing, a null device UUID means
            // nothing is sent.
            json.addProperty("UserKey", i);
            String jsonText = json.toString();
            StringUtils.logBlock(">>>>\n", jsonText, "RemoteSync");
            remote.sendCommand(2, jsonText.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remote, callback, 5));
        }
    }

    @Override // app.connection.ConnectionManager
    public int getState() {
        // This class sets 2 while connecting and 4 after a rejected protocol version.
        return this.remote.connectionState;
    }

    /**
     * Clears the per-device protocol entry, both directly in prefs and through saveProtocol, then
     * the saved address; with no device name only the address is cleared.
     */
    public final void onConnectProtocolError() {
        Logger2.debug("g", "onConnectProtocolError");
        String str = this.deviceName;
        if (str != null) {
            SharedPreferences.Editor edit = Preferences.instance.prefs.edit();
            edit.putString("KEY_DEVICE_PROTOCOL_" + str, null);
            edit.commit();
            Preferences.instance.saveProtocol(this.deviceName, null);
        }
        Preferences.instance.saveAddress(null);
    }

    public DeviceSession(Context context) {
        // A UUID is generated only when none is stored, so the same value stays in preferences
        // across sessions.
        if (Preferences.instance.prefs.getString("KEY_DEVICE_UUID", null) == null) {
            String uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor edit = Preferences.instance.prefs.edit();
            edit.putString("KEY_DEVICE_UUID", uuid);
            edit.commit();
        }
        this.remote = new RemoteSync(context);
        this.remoteSync = this.remote;
    }

    /**
     * Static so that callbacks holding a session can run it; a missing key for the device name
     * reports TokenError with the server version instead of sending.
     */
    public static void login(DeviceSession deviceSession, ConnectionListener connectionListener) {
        Logger2.debug("g", "login");
        String key = Preferences.instance.getKey(deviceSession.deviceName);
        RemoteSync remoteSync = deviceSession.remote;
        if (key == null) {
            connectionListener.onResult(ErrorType.TokenError, remoteSync.getServerVersion());
            return;
        }
        ConnectCallback callback = new ConnectCallback(deviceSession, connectionListener, 2);
        Logger2.debug("RemoteSync", "login");
        String str2 = remoteSync.deviceUuid;
        if (str2 != null) {
            JsonObject json = new JsonObject();
            json.addProperty("UUID", str2);
            json.addProperty("key", key);
            String jsonText = json.toString();
            // The login key is masked so it never reaches the log.
            StringUtils.logBlock(">>>>\n", jsonText.replace(key, "****"), "RemoteSync");
            // Login goes out as command 1, whereas the pairing requests use command 2.
            remoteSync.sendCommand(1, jsonText.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remoteSync, callback, 7));
        }
    }
}
