/*
 * Routes the outcome of a connect or login step on a DeviceSession to the next step, chosen by
 * mode. Modes 0, 1 and 2 go through handleConnectResult, and any other mode treats the payload as
 * a login token. Successful paths store the token, device name, address or port through
 * Preferences.instance, then call DeviceSession.login or report to the ConnectionListener. In mode
 * 0, a failure other than a protocol mismatch falls back to finding the saved device again over
 * Bonjour, and LoginResultCallback resumes login once that reconnect succeeds.
 */
package app.connect;

import android.content.SharedPreferences;
import android.util.Log;

import app.ui.DelayedTask;
import app.ui.MultiCallback;

import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.ResultCallback;

import java.nio.charset.StandardCharsets;
import java.util.Timer;

import com.google.gson.JsonObject;

import discovery.Bonjour;

import logging.Logger2;

import unnamed.StringUtils;

import connection.ConnectionListener;
import errors.ErrorType;

public final class ConnectCallback implements ResultCallback {

	public final ConnectionListener callback;
	public final DeviceSession owner;
	/**
	 * Selects the branch in both onResult and handleConnectResult; it is fixed at construction.
	 */
	public final int mode;

	public ConnectCallback(DeviceSession deviceSession, ConnectionListener connectionListener, int i) {
		this.mode = i;
		this.owner = deviceSession;
		this.callback = connectionListener;
	}

	@Override
	public final void onResult(ErrorType errorType, Object obj) {
		int i = this.mode;
		switch (i) {
			case 0:
				handleConnectResult(errorType);
				break;
			case 1:
				handleConnectResult(errorType);
				break;
			case 2:
				handleConnectResult(errorType);
				break;
			default:
				// For modes outside 0 to 2 the payload is taken as the token string, and the cast
				// runs before the error check, so a non-String payload throws even on failure.
				String str = (String) obj;
				ErrorType errError = ErrorType.Success;
				ConnectionListener connectionListener = this.callback;
				DeviceSession deviceSession = this.owner;
				if (errorType == errError) {
					Logger2.debug("g", "Logged in!");
					// The token is stored under the device name, then name, address and port are
					// each written with commit(), which writes synchronously, before login
					// continues.
					Preferences.instance.saveToken(deviceSession.deviceName, str);
					Preferences ioLoopTask = Preferences.instance;
					String str2 = deviceSession.deviceName;
					SharedPreferences preferences = ioLoopTask.prefs;
					SharedPreferences.Editor editorEdit = preferences.edit();
					editorEdit.putString("KEY_DEVICENAME", str2);
					editorEdit.commit();
					Preferences.instance.saveAddress(deviceSession.address);
					Preferences ioLoopTask2 = Preferences.instance;
					int i2 = deviceSession.port;
					SharedPreferences.Editor editorEdit2 = ioLoopTask2.prefs.edit();
					editorEdit2.putInt("KEY_DEVICE_PORT", i2);
					editorEdit2.commit();
					DeviceSession.login(deviceSession, connectionListener);
				} else {
					StringBuilder sb = new StringBuilder();
					sb.append("Loggin error! :");
					sb.append(errorType.toString());
					Logger2.error("g", sb.toString());
					// On failure nothing is saved, and the listener gets the error with the server
					// version the remote reports.
					connectionListener.onResult(errorType, deviceSession.remote.getServerVersion());
				}
				break;
		}
	}

	public final void handleConnectResult(ErrorType errorType) {
		ErrorType errError = ErrorType.Success;
		int i = this.mode;
		ConnectionListener connectionListener = this.callback;
		DeviceSession deviceSession = this.owner;
		switch (i) {
			case 0:
				if (errorType == errError) {
					// Mode 0: a successful connect goes straight on to login.
					DeviceSession.login(deviceSession, connectionListener);
				} else {
					ErrorType errorType2 = ErrorType.ProtocolVersionError;
					if (errorType == errorType2) {
						deviceSession.onConnectProtocolError();
						connectionListener.onResult(errorType2, deviceSession.remote.getServerVersion());
					} else {
						// Look the saved device up again by name, giving up after 20 seconds
						String string = Preferences.instance.prefs.getString("KEY_DEVICENAME", null);
						LoginResultCallback loginResultCallback = new LoginResultCallback(this);
						Log.i("g", "connectServiceByName: " + string);
						Timer timer = new Timer();
						// The timer is armed before discovery starts, and DiscoveryListener
						// cancels it on a match or when discovery stops, so the delayed task runs
						// only if neither happens within 20000 ms.
						timer.schedule(new DelayedTask(1, deviceSession), 20000L);
						Bonjour.instance.discoverServices(new DiscoveryListener(deviceSession, timer, loginResultCallback, string));
					}
				}
				break;
			case 1:
				if (errorType == errError) {
					// Mode 1 saves the endpoint only after a successful connect and reports
					// success with the server version; failures carry a null version.
					Preferences.instance.saveAddress(deviceSession.address);
					Preferences ioLoopTask = Preferences.instance;
					int i2 = deviceSession.port;
					SharedPreferences.Editor editorEdit = ioLoopTask.prefs.edit();
					editorEdit.putInt("KEY_DEVICE_PORT", i2);
					editorEdit.commit();
					connectionListener.onResult(errError, deviceSession.remote.getServerVersion());
				} else {
					connectionListener.onResult(errorType, null);
				}
				break;
			default:
				if (errorType == errError) {
					Logger2.debug("g", "Logged in!");
					RemoteSync remoteSync = deviceSession.remote;
					// Any mode other than 0 or 1 that reaches here subscribes to playing info
					// after login, sending {"Track":true,"Position":true,"ArtworkMaxWidth":100} as
					// UTF-8 bytes, with this callback handed to MultiCallback.
					MultiCallback multiCallback = new MultiCallback(6, this);
					Logger2.debug("RemoteSync", "setSentPlayingInfo: ");
					JsonObject jsonObject = new JsonObject();
					Boolean bool = Boolean.TRUE;
					jsonObject.addProperty("Track", bool);
					jsonObject.addProperty("Position", bool);
					jsonObject.addProperty("ArtworkMaxWidth", 100);
					String strJsonElement = jsonObject.toString();
					StringUtils.logTagged(">>>>\n", strJsonElement, "RemoteSync");
					remoteSync.sendCommand(32785, strJsonElement.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remoteSync, multiCallback, 29));
				} else {
					StringBuilder sb = new StringBuilder();
					sb.append("Loggin error! :");
					sb.append(errorType.toString());
					Logger2.error("g", sb.toString());
					// Only a TokenError overwrites the stored token for this device with null, and
					// other login errors leave it in place.
					if (errorType == ErrorType.TokenError) {
						Preferences.instance.saveToken(deviceSession.deviceName, null);
					}
					connectionListener.onResult(errorType, deviceSession.remote.getServerVersion());
				}
					break;
						}
	}
}
