/*
 * Manages one connection to a remote player. connectService checks the advertised protocol
 * version, resolving the address first if it is missing, and then connect tears down the previous
 * session, points the shared RemoteApiClient at the host and port, opens a WebSocket to
 * /playbackevents and enqueues a version request. Pairing sends an initiate request and then a key
 * request; onPairingSuccess stores name, key, protocol, IP and port in SettingsStore and calls
 * login, which sends the device UUID and saved key as credentials. While the startup phase is
 * unsettled, waitForNextState starts a DeferredTask thread bound to a fresh lock, and connect,
 * disconnectWebSocket and waitForNextState clear the phase and notify the old lock.
 * sendBroadcastIntent sends each event both as an Android broadcast and on the default EventBus.
 */
package com.peldelin.aremote.appv2.managers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;

import com.peldelin.aremote.appv2.remote.model.RendaVanResponse;
import com.peldelin.aremote.appv2.remote.model.PairingResponse;
import com.peldelin.aremote.appv2.remote.model.SourceListResponse;
import com.peldelin.aremote.appv2.remote.model.StartupPhase;
import com.peldelin.aremote.appv2.remote.model.Version;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioDevicesList;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioVolume;
import com.peldelin.aremote.appv2.remote.websocket.model.FavoritesUpdate;
import com.peldelin.aremote.appv2.remote.websocket.model.LoadStatus;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;
import com.peldelin.aremote.appv2.remote.websocket.model.PlayPosition;
import com.peldelin.aremote.appv2.remote.websocket.model.PlayStatus;

import app.remote2.PairingCallback;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.bonjour.ResolvedService;
import app.connect.MultiCallback;
import connection.ConnectionListener;
import app.connection.ConnectionManager;
import errors.ErrorType;
import discovery.Bonjour;
import version.VersionParser;
import logging.Logger2;
import app.connect2.ClientCallback;
import app.connect2.ConnectResultHandler;
import app.connect2.ConnectResultListener;
import app.connect2.DeviceConnectedCallback;
import app.ui.MultiEventListener;
import app.ui2.RequestCallback2;
import unnamed.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

/**
 *  Remote Connection manager
 */
public final class RemoteConnectionManager implements ConnectionManager {

    // STATICS

    public static RemoteConnectionManager instance;

    // DATA

    private static final String TAG = "l";

    /**
     * Endpoint of the current session, set by connect and later read by login, onPairingSuccess
     * and onConnectProtocolError to persist or clear settings keyed by serviceName.
     */
    public String serviceName;
    public String serviceIp;
    public int servicePort;
    /**
     * Fixed name sent as the client's display name in the pairing initiate request.
     */
    public final String deviceName;

    /**
     * Last known player state; playStatus and audioVolume get defaults in the constructor, the
     * others start null.
     */
    public NewPlayingTrack playingTrack;
    public PlayStatus playStatus;
    public PlayPosition playPosition;
    public AudioDevicesList audioDevices;
    public AudioVolume audioVolume;
    public LoadStatus loadStatus;
    /** The favorites changes the player told of (F), oldest first. */
    public final List<FavoritesUpdate> favoritesUpdates = new java.util.concurrent.CopyOnWriteArrayList<>();

    public MediaMetadataCompat mediaMetadata;

    public SourceListResponse sourceList;

    public RendaVanResponse scanResponse;

    /**
     * Detail text handed to listeners with results in autoConnectIfPossible, initiatePairing and
     * login.
     */
    public String message;

    /**
     * Replaced on every connectWebSocket and closed by disconnectWebSocket.
     */
    public RemoteWebSocketClient webSocketClient;

    /**
     * Always the process-wide RemoteApiClient.instance, created lazily here or in connect.
     */
    public RemoteApiClient remoteApi;

    /**
     * Null means unknown; login treats null like started, and every connect, wait and WebSocket
     * disconnect resets it to null.
     */
    public StartupPhase.StartupPhaseType startupPhase;

    /**
     * Monitor of the current DeferredTask wait; waitForNextState replaces it with a new Object and
     * disconnectWebSocket wakes all waiters on it.
     */
    public Object startupLock;

    public String serviceDeviceName;

    /**
     * 1: not connected (initial state / after a full disconnect)
     * 2: connecting
     */
    public int state;

    /**
     * Used to send broadcasts and to locate icon files.
     */
    public final Context context;

    // INIT

    public RemoteConnectionManager(Context context) {
        this.context = context;
        this.state = 1;

        // The device UUID is generated once and kept across launches; it is the identity in
        // pairing requests and the username in login, so SettingsStore.instance must exist before
        // this constructor runs.
        if (SettingsStore.instance.preferences.getString("V2_KEY_DEVICE_UUID", null) == null) {
            // Init device UUID
            String uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = SettingsStore.instance.preferences.edit();
            editor.putString("V2_KEY_DEVICE_UUID", uuid);
            editor.commit();
        }

        this.deviceName = "Android device";

        // Both the constructor and connect make sure the shared client exists before using it.
        if (RemoteApiClient.instance == null) {
            RemoteApiClient.instance = new RemoteApiClient();
        }
        this.remoteApi = RemoteApiClient.instance;

        // Defaults so getPlayState returns stopped, not null, before the player reports anything.
        this.playStatus = new PlayStatus(PlayStatus.PlayState.stopped, PlayStatus.LoopMode.none, false, null);
        this.audioVolume = new AudioVolume(false, 0.0, 0.0, false);
    }

    @Override
    public int getState() {
        return state;
    }

    // CONNECT, DISCONNECT, PAIRING

    @Override
    public void connectService(ResolvedService service, ConnectionListener listener) {
        Logger2.debug(TAG, "connectService: " + service.name);
        this.serviceName = service.name;

        // protovers comes from the advertised service attributes and may be absent.
        String protovers = service.getAttribute("protovers");
        String serviceIP = service.getFirstAddress();
        int servicePort = service.port;

        // Without an address nothing connects here: Bonjour resolves the service and MultiCallback
        // kind 2, holding the listener and this manager, receives the result.
        if (null == serviceIP || serviceIP.length() <= 0) {
            // Address not known yet: resolve the service first
            Bonjour.instance.resolve(service, new MultiCallback(2, listener, this));
            return;
        }

        // A missing attribute is treated as version 2.0.0 before the major-version check below.
        if (protovers == null) {
            protovers = "2.0.0";
        }

        int protocolClass = VersionParser.parseMajorVersion(protovers);
        // Only major version 4 is accepted; any other clears the stored protocol, password and IP,
        // then reports ProtocolVersionError with the advertised string.
        if (protocolClass != 4) {
            onConnectProtocolError();
            listener.onResult(ErrorType.ProtocolVersionError, protovers);
            return;
        }

        this.connect(this.serviceName, serviceIP, servicePort, listener);
    }

    public void connect(String name, String serviceIP, int servicePort, ConnectionListener listener) {
        Logger2.debug(TAG, "connect: " + serviceIP + ":" + servicePort);

        // State 2 is set before disconnect(true) so the preserveState flag keeps it at connecting
        // instead of resetting to 1.
        this.state = 2;

        // Clears the client's credentials and endpoint, closes any old WebSocket and wakes any
        // startup waiter before the new endpoint is stored.
        this.disconnect(true);

        serviceName = name;
        this.serviceIp = serviceIP;
        this.servicePort = servicePort;

        // Clean startup thread
        Logger2.debug(TAG, "cleanStartupThread");
        Call<Version> versionCall = null;
        this.startupPhase = null;
        Object lock = this.startupLock;
        // notifyAll is only legal while holding the monitor, hence the holdsLock check; dropping
        // the lock afterwards makes the next waitForNextState create a new one.
        if (lock != null && Thread.holdsLock(lock)) {
            lock.notifyAll();
        }
        this.startupLock = null;

        if (RemoteApiClient.instance == null) {
            RemoteApiClient.instance = new RemoteApiClient();
        }
        remoteApi = RemoteApiClient.instance;
        // Points the shared client at the new endpoint before any request is built from
        // apiService.
        remoteApi.connect(this.servicePort, this.serviceIp);

        String host = this.serviceIp;
        int port = this.servicePort;
        Logger2.debug(TAG, "connectWebSocket");
        try {
            connectWebSocket(new URI("ws",
                    null,
                    host,
                    port,
                    "/playbackevents",
                    null,
                    null));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        RemoteApiClient api = this.remoteApi;
        VersionCheckCallback callback = new VersionCheckCallback(this, listener);
        Logger2.debug(RemoteApiClient.logTag, "getVersion:");
        RemoteApi service = api.apiService;
        if (service != null) {
            versionCall = service.getVersion();
        }
        // When apiService is null no version request is sent and the listener receives nothing
        // from this call.
        if (versionCall != null) {
            versionCall.enqueue(callback);
        }
    }

    @Override
    public boolean autoConnectIfPossible(ConnectResultHandler listener) {
        Logger2.debug(TAG, "autoConnectIfPossible");

        // An already connected client reports Success at once with the current message.
        if (remoteApi.isConnected()) {
            Log.w(TAG, "Already Logged!!!");
            listener.onResult(ErrorType.Success, message);
            return true;
        }

        // With null, isConnectionSaved needs a saved device name, a password for it, a nonzero
        // port and an IP; a stored port of 0 alone makes it false.
        if (SettingsStore.instance.isConnectionSaved(null)) {
            Logger2.debug(TAG, "connectAndLoginLastServer: ");

            String lastServer = SettingsStore.instance.getDeviceName();
            String lastServerAddress = SettingsStore.instance.preferences.getString("KEY_DEVICE_IP", null);
            int lastServerPort = SettingsStore.instance.preferences.getInt("KEY_DEVICE_PORT", 0);

            // app.connect.LoginCallback kind 1 follows the connection with a login to the saved server.
            this.connect(lastServer, lastServerAddress, lastServerPort, new app.connect.LoginCallback(this, listener, 1));

            // True means an attempt was started, not that it succeeded; false means nothing usable
            // was saved and the listener is not called.
            return true;
        } else {
            return false;
        }
    }

    public void disconnect(boolean preserveState) {
        Logger2.debug(TAG, "disconnect");

        RemoteApiClient api = this.remoteApi;
        // These fields belong to the shared client, so every user of RemoteApiClient.instance
        // loses credentials and endpoint.
        api.serverId = null;
        api.username = null;
        api.password = null;
        api.host = null;
        api.port = null;

        disconnectWebSocket();

        // connect passes true to keep state 2; other callers pass false to return to state 1.
        if (!preserveState)
            state = 1;
    }

    @Override
    public void initiatePairing(ConnectResultListener listener) {
        Logger2.debug(TAG, "initiatePairing");

        StartupPhase.StartupPhaseType phase = this.startupPhase;
        // A player that needs an account login cannot pair, so the listener gets NeedAccountLogin.
        if (phase == StartupPhase.StartupPhaseType.notLoggedIn) {
            listener.showResult(ErrorType.NeedAccountLogin, this.message);
            return;
        }

        StartupPhase.StartupPhaseType initializing = StartupPhase.StartupPhaseType.initializing;
        // Any phase other than initializing or starting, null included, sends the initiate request
        // with the UUID, device name and "1"; PairingCallback kind 0 wraps RequestCallback2 kind
        // 1.
        if (phase != initializing && phase != StartupPhase.StartupPhaseType.starting) {
            RemoteApiClient api = this.remoteApi;
            Call<PairingResponse> pairingCall = null;
            String uuid = SettingsStore.instance.preferences.getString("V2_KEY_DEVICE_UUID", null);
            RequestCallback2 callback = new RequestCallback2(1, this, listener);
            Logger2.debug(RemoteApiClient.logTag, "pairingInitiate:");
            RemoteApi service = api.apiService;
            if (service != null) {
                pairingCall = service.pairingInitiate("initiate", uuid, this.deviceName, "1");
            }
            if (pairingCall != null) {
                pairingCall.enqueue(new PairingCallback(0, callback));
            }
            return;
        }

        Logger2.info(TAG, "mStartupPhase == initializing / starting => waitForNextState");
        // While the player is still starting, the request waits on a background thread and
        // ClientCallback kind 1 receives the outcome.
        this.waitForNextState(initializing, new ClientCallback(this, listener, 1));
    }

    @Override
    public void pairWithKeyAndLogin(int pinCode, String protocol, ConnectResultHandler listener) {
        Logger2.debug(TAG, "pairWithKeyAndLogin");

        RemoteApiClient api = this.remoteApi;
        // The PIN becomes the pairing key sent with the device UUID; the reply goes through
        // PairingCallback kind 1 to a LoginCallback holding the protocol and listener.
        String key = StringUtils.concat("", pinCode);
        Call<PairingResponse> pairingCall = null;
        String uuid = SettingsStore.instance.preferences.getString("V2_KEY_DEVICE_UUID", null);
        LoginCallback callback = new LoginCallback(this, protocol, listener);
        Logger2.debug(RemoteApiClient.logTag, "pairingRequestKey:");
        RemoteApi service = api.apiService;
        if (service != null) {
            pairingCall = service.pairingRequestKey("request", uuid, key);
        }
        if (pairingCall != null) {
            pairingCall.enqueue(new PairingCallback(1, callback));
        }
    }

    // Reconnect and login sequence

    public static void onPairingSuccess(RemoteConnectionManager manager, PairingResponse pairingResponse, String protocol, ConnectionListener listener) {
        Log.i(TAG, "Pairing success!");

        // Connection parameters for later session
        SettingsStore.instance.savePassword(manager.serviceName, pairingResponse.getKey());
        SettingsStore.instance.saveDeviceProtocol(manager.serviceName, protocol);
        // Each setting is committed on its own; the name, key, IP and port written here are what
        // isConnectionSaved(null) checks, so autoConnectIfPossible can reuse them later.
        SharedPreferences.Editor nameEditor = SettingsStore.instance.preferences.edit();
        nameEditor.putString("KEY_DEVICENAME", manager.serviceName);
        nameEditor.commit();
        SettingsStore.instance.saveDeviceIp(manager.serviceIp);
        SharedPreferences.Editor portEditor = SettingsStore.instance.preferences.edit();
        portEditor.putInt("KEY_DEVICE_PORT", manager.servicePort);
        portEditor.commit();

        // Login with user and new pairing key
        manager.login(listener);
    }

    // Reconnection sequence

    @Override
    public void updateDeviceAndReconnect(ResolvedService service, DeviceConnectedCallback listener) {
        Logger2.debug(TAG, "updateDeviceAndReconnect");
        // Reconnection runs the normal connectService path, with DeviceUpdateListener holding the
        // service and callback to handle the result.
        this.connectService(service, new DeviceUpdateListener(this, service, listener));
    }

    public void onConnectProtocolError() {
        Logger2.debug(TAG, "onConnectProtocolError");
        // Protocol no longer supported
        if (serviceName != null) {
            // Protocol and password are keyed by service name, so they are cleared only when a
            // name is known; the IP is always cleared, which alone makes isConnectionSaved(null)
            // false.
            SettingsStore.instance.saveDeviceProtocol(serviceName, null);
            SettingsStore.instance.savePassword(serviceName, null);
        }
        SettingsStore.instance.saveDeviceIp(null);
    }

    // ACCOUNT LOGIN

    /** login under the name the reconnect's login callback calls. */
    public void onConnected(ConnectionListener listener) {
        login(listener);
    }

    public void login(ConnectionListener listener) {
        Logger2.debug(TAG, "login");

        String name = this.serviceName;
        String ip = this.serviceIp;
        // login depends on an earlier connect or connectService having set name and IP; without
        // them it reports UnknownError.
        if (name == null || ip == null) {
            Log.e(TAG, "servName == null || servIP == null");
            listener.onResult(ErrorType.UnknownError, message);
            return;
        }

        String savedKey = SettingsStore.instance.getPassword(name);

        // Re-points the shared client, since disconnect may have cleared its host and port.
        this.remoteApi.connect(this.servicePort, ip);

        StartupPhase.StartupPhaseType phase = this.startupPhase;
        // With the phase null or started, login runs at once with the UUID as username and the
        // saved pairing key as password.
        if (phase == null || phase == StartupPhase.StartupPhaseType.started) {
            Log.d(TAG, "login classic");

            RemoteApiClient api = this.remoteApi;
            String key = StringUtils.concat("", savedKey);
            String uuid = SettingsStore.instance.preferences.getString("V2_KEY_DEVICE_UUID", null);
            LoginCallback callback = new LoginCallback(this, listener, name);
            api.username = uuid;
            api.password = key;
            api.login(callback);
        } else if (phase == StartupPhase.StartupPhaseType.initializing) {
            Logger2.info(TAG, "mStartupPhase == initializing => skip");
            this.waitForNextState(StartupPhase.StartupPhaseType.initializing, new ResultForwarder(this, listener, 0));
        } else if (phase == StartupPhase.StartupPhaseType.notLoggedIn) {
            listener.onResult(ErrorType.NeedAccountLogin, message);
        } else {
            Log.i(TAG, "login V2 stateWaiting");
            this.waitForNextState(StartupPhase.StartupPhaseType.starting,
                    new ResultForwarder(this, listener, 1));
        }
    }

    /**
     * State waiting
     */

    public void waitForNextState(final StartupPhase.StartupPhaseType statePhase, final ConnectionListener listener) {
        Logger2.debug(TAG, "waitForNextState: " + statePhase);

        // Clean startup thread
        Logger2.debug(TAG, "cleanStartupThread");
        // Clears the phase and wakes waiters on the old lock, which only happens if this thread
        // holds its monitor.
        this.startupPhase = null;
        Object oldLock = this.startupLock;
        if (oldLock != null && Thread.holdsLock(oldLock)) {
            oldLock.notifyAll();
        }

        // A new lock per wait means later cleanup or disconnect targets only the newest
        // DeferredTask, which runs on its own thread with the lock, target phase and listener.
        Object lock = this.startupLock = new Object();

        new Thread(new DeferredTask(lock, this, statePhase, listener, 0)).start();
    }

    // WEBSOCKET

    /**
     * Connect to remote device over WebSockets with provided URI, starting the client's read thread.
     *
     * @throws IllegalStateException If the client was already started.
     */
    public void connectWebSocket(URI uri) {
        Logger2.debug(TAG, "connectWebSocket: " + uri);

        // Closing first also resets startupPhase and notifies the startup lock, so opening a
        // socket interrupts any pending wait.
        disconnectWebSocket();

        RemoteWebSocketClient client = new RemoteWebSocketClient(uri, this);
        this.webSocketClient = client;
        client.connect();
    }

    public void disconnectWebSocket() {
        Logger2.debug(TAG, "disconnectWebSocket");

        RemoteWebSocketClient client = this.webSocketClient;
        if (client != null) {
            Logger2.debug(TAG, "WebSocket - close");
            client.close();
        }

        startupPhase = null;

        Object lock = startupLock;
        if (lock != null) {
            // notifyAll needs the monitor, so the block synchronizes on the lock to wake a
            // DeferredTask waiting on it.
            synchronized (lock) {
                Logger2.debug(TAG, "StartPhase disconnect");
                Logger2.debug(TAG, "StartPhase notified");
                lock.notifyAll();
            }
        }
    }

    // HELPERS

    /**
     * Return the icon file of a source, or of the local library when no source is given
     *
     * @return icon file
     */
    public File getSourceFile(String str1, String fourCharCode) {
        String icon = null;
        // str1 takes precedence over fourCharCode; with both null the local library icon is used,
        // otherwise "source" plus the formatted name.
        if (str1 == null) {
            if (fourCharCode == null) {
                icon = "sourceLocalLibrary";
            } else {
                icon = "source".concat(StringUtils.formatName(fourCharCode));
            }
        } else {
            icon = "source".concat(StringUtils.formatName(str1));
        }

        // The chosen name is resolved to an SVG file through the shared fileHelper.
        return icon != null ? ManagerConstants.fileHelper.getSvgFile(this.context, icon) : null;
    }

    /** getSourceFile, under the name the stack header binder calls. */
    public File getServiceIcon(String str1, String fourCharCode) {
        return getSourceFile(str1, fourCharCode);
    }

    /**
     * @return current media player state or null if unknown
     */
    public PlayStatus.PlayState getPlayState() {
        PlayStatus status = this.playStatus;
        // Null when no play status is held.
        return status != null ? status.getPlayStatus() : null;
    }

    /**
     * Get the last source list data obtained, or an empty list if there is not one
     *
     * @return list of sources
     */
    public List getSourceList() {
        // When there is no list, a new empty ArrayList is returned on each call; otherwise the
        // response's own list is returned.
        return sourceList != null && sourceList.getItems() != null ? sourceList.getItems() : new ArrayList();
    }

    /** Asks the player for its source list again (its reload event of type sourcelist); MultiEventListener kind 3 stores it. */
    public void refreshSourceList() {
        remoteApi.getSourceList(new MultiEventListener(3, this));
    }

    /** getSourceList, under the name MainActivityV2's streaming-status receiver calls. */
    public List getStreamingServices() {
        return getSourceList();
    }

    // BROADCAST

    /**
     * Utility function for sending broadcast to the application
     *
     * @param action The broadcast action to perform
     * @param data   Data to include in broadcast
     */
    public void sendBroadcastIntent(Object data, String action) {
        Logger2.verbose(TAG, "sendBroadcastIntent : ".concat(action));

        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in stopped packages
        // too.
        Intent broadcastIntent = new Intent()
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                .setAction(action);
        // Only Parcelable or String payloads fit the "data" extra; other types are left out of the
        // intent but still reach EventBus.
        if (data != null) {
            if (data instanceof Parcelable) {
                broadcastIntent.putExtra("data", (Parcelable) data);
            } else if (data instanceof String) {
                broadcastIntent.putExtra("data", (String) data);
            }
        }
        context.sendBroadcast(broadcastIntent);

        // The same action and raw payload are posted as BroadcastEvent kind 0, so subscribers also
        // get payloads the intent cannot carry.
        EventBus dispatcher = EventBus.getDefault();
        BroadcastEvent event = new BroadcastEvent(0);
        event.action = action;
        event.payload = data;
        dispatcher.post(event);
    }
}
