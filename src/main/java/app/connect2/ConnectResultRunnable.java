/*
 * Applies a connect result on the UI thread. Success opens the main screen with the device name,
 * and NeedAccountLogin goes to account login. Any other error sets changeDeviceMode on the
 * activity and then either retries or shows the network chooser. The autoConnect flag picks the
 * failure path: ConnectResultHandler passes true and DeviceConnectedCallback passes false.
 */
package app.connect2;

import android.util.Log;

import com.peldelin.aremote.appv2.connection.ConnectActivity;

import errors.ErrorType;

public final class ConnectResultRunnable implements Runnable {
    public final ErrorType error;
    public final ConnectActivity activity;
    public final String deviceName;
    public final boolean autoConnect;

    public ConnectResultRunnable(ErrorType error, ConnectActivity activity, String deviceName, boolean autoConnect) {
        this.error = error;
        this.activity = activity;
        this.deviceName = deviceName;
        this.autoConnect = autoConnect;
    }

    @Override
    public final void run() {
        ErrorType errorType = this.error;
        ConnectActivity connectActivity = this.activity;
        String str = this.deviceName;
        if (errorType == ErrorType.Success) {
            Log.i("ConnectActivity", "onDeviceConnected: SUCCESS");
            connectActivity.showMainActivity(str);
        } else if (errorType == ErrorType.NeedAccountLogin) {
            connectActivity.onNeedAccountLogin(str);
        } else {
            Log.w("ConnectActivity", "onDeviceConnected: ERROR / mChangeDeviceMode = true");
            // The flag is set before either failure path, so it is true for the retry as well as
            // for the chooser.
            connectActivity.changeDeviceMode = true;
            if (autoConnect) {
                // Automatic connection: retry after a short delay
                connectActivity.handler.postDelayed(connectActivity::autoConnect, 1000L);
            } else {
                // On a manual failure the chooser is shown first and the error is reported after
                // it.
                connectActivity.showChooseNetwork();
                connectActivity.onError(errorType);
            }
        }
    }
}
