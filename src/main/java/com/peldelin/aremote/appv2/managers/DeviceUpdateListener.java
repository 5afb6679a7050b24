/*
 * Finishes a reconnect to an updated device. On success it stores the session's IP and port, and
 * the device name with the protocol detail, in SettingsStore, then logs in through the session
 * with the wrapped listener. Any other result goes straight to that listener.
 */
package com.peldelin.aremote.appv2.managers;

import android.content.SharedPreferences;
import android.util.Log;

import app.bonjour.ResolvedService;

import app.connect2.DeviceConnectedCallback;

import connection.ConnectionListener;
import errors.ErrorType;

import logging.Logger2;

public final class DeviceUpdateListener implements ConnectionListener {
    public final RemoteConnectionManager session;
    public final ResolvedService deviceInfo;
    public final ConnectionListener listener;

    public DeviceUpdateListener(
            RemoteConnectionManager session, ResolvedService restInfo, DeviceConnectedCallback connectionListener) {
        this.session = session;
        this.deviceInfo = restInfo;
        this.listener = connectionListener;
    }

    @Override
    public final void onResult(ErrorType errorType, String detail) {
        Logger2.d("l", "updateDeviceAndReconnect : onConnected " + errorType);
        ConnectionListener connectionListener = this.listener;
        if (errorType == ErrorType.Success) {
            RemoteConnectionManager session = this.session;
            SettingsStore.instance.saveDeviceIp(session.serviceIp);
            SettingsStore store = SettingsStore.instance;
            int n2 = session.servicePort;
            SharedPreferences.Editor editor = store.preferences.edit();
            editor.putInt("KEY_DEVICE_PORT", n2);
            // commit writes the port synchronously on this thread, before login starts.
            editor.commit();
            SettingsStore.instance.saveDeviceProtocol(this.deviceInfo.name, detail);
            session.login(connectionListener);
        } else {
            Log.e("l", "Loggin error! :" + errorType);
            // Failures skip saving, so the stored device settings stay as they were.
            connectionListener.onResult(errorType, detail);
        }
    }
}
