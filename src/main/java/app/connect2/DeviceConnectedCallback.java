/*
 * Handles the result of connecting to a device picked from discovery. It dismisses the loading
 * dialog and stores the device's name in the settings preferences. If the screen is resumed, it
 * posts a ConnectResultRunnable with autoConnect false. Finally it passes the error type to the
 * supplied function. The name is saved whatever the result, failure included.
 */
package app.connect2;

import android.content.SharedPreferences;
import android.util.Log;

import com.peldelin.aremote.appv2.connection.ConnectActivity;
import com.peldelin.aremote.appv2.managers.SettingsStore;

import app.bonjour.ResolvedService;
import connection.ConnectionListener;
import errors.ErrorType;
import kotlin.jvm.functions.Function1;

public final class DeviceConnectedCallback implements ConnectionListener {
    public final ConnectActivity activity;
    public final ResolvedService device;
    public final Function1 listener;

    public DeviceConnectedCallback(ConnectActivity connectActivity, ResolvedService resolvedService, Function1 errorHandler) {
        this.activity = connectActivity;
        this.device = resolvedService;
        this.listener = errorHandler;
    }

    @Override
    public final void onResult(ErrorType errorType, String str) {
        ConnectActivity connectActivity = this.activity;
        ResolvedService resolvedService = this.device;
        Function1 errorHandler = this.listener;
        ConnectActivity.dismissLoadingDialog(connectActivity);
        SettingsStore settingsStore = SettingsStore.instance;
        String str2 = resolvedService.name;
        SharedPreferences.Editor edit = settingsStore.preferences.edit();
        edit.putString("KEY_DEVICENAME", str2);
        // commit writes synchronously, so the name is on disk before the result is handled.
        edit.commit();
        // Skipping while paused drops only the UI navigation; the name is still stored and
        // errorHandler is still called.
        if (!connectActivity.resumed) {
            Log.w("ConnectActivity", "onDeviceConnected: NOT RESUMED => Skip");
        } else {
            connectActivity.runOnUiThread(new ConnectResultRunnable(errorType, connectActivity, str, false));
        }
        errorHandler.invoke(errorType);
    }
}
