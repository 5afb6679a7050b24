/*
 * Sends connection and login results to a screen, with the branch chosen by kind. Kind 0 handles
 * an automatic connect result, kind 1 the pairing login, kind 2 posts a DispatchRunnable of kind 4
 * or 5, and any other kind handles a reconnect after a lost connection. The target is cast per
 * kind, so the handler must be built with a matching target. Kinds 0 and 2 move to the UI thread
 * through runOnUiThread, while kind 1 and the default branch call UI methods directly on the
 * calling thread.
 */
package app.connect2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.peldelin.aremote.appv2.connection.ConnectActivity;

import connection.ConnectionListener;
import errors.ErrorType;
import logging.Logger2;
import app.tasks.DispatchRunnable;
import app.ui2.AlertBaseActivity;
import app.ui2.LoadingToastActivity;

public final class ConnectResultHandler implements ConnectionListener {
    public final int kind;
    public final AlertBaseActivity target;

    /**
     * Kinds 0 to 2 need a ConnectActivity target; any other value needs a LoadingToastActivity.
     */
    public ConnectResultHandler(AlertBaseActivity alertActivity, int i) {
        this.kind = i;
        this.target = alertActivity;
    }

    /** onResult under the name the v1 session calls when it is already logged in. */
    public final void onConnectResult(ErrorType errorType, String str) {
        onResult(errorType, str);
    }

    @Override
    public final void onResult(ErrorType errorType, String str) {
        switch (this.kind) {
            case 0: {
                // Result of an automatic connection attempt
                ConnectActivity connectActivity = (ConnectActivity) this.target;
                Log.i("ConnectActivity", "autoConnect => onDeviceConnected");
                // Results that arrive while the screen is not resumed are dropped, not queued, so
                // no navigation starts from the background.
                if (!connectActivity.resumed) {
                    Log.w("ConnectActivity", "onDeviceConnected: NOT RESUMED => Skip");
                } else {
                    // autoConnect is true here, so a failure schedules another automatic attempt
                    // instead of showing the network chooser.
                    connectActivity.runOnUiThread(new ConnectResultRunnable(errorType, connectActivity, str, true));
                }
                return;
            }
            case 1: {
                // Result of the pairing login
                ConnectActivity connectActivity = (ConnectActivity) this.target;
                // The dialog is dismissed before either branch, so it never stays over the main
                // screen or the error.
                ConnectActivity.dismissLoadingDialog(connectActivity);
                Logger2.info("ConnectActivity", "onPairingLoginResponse");
                if (errorType == ErrorType.Success) {
                    connectActivity.showMainActivity(str);
                } else {
                    connectActivity.onError(errorType);
                }
                return;
            }
            case 2: {
                Activity connectActivity = (ConnectActivity) this.target;
                // Success without a string counts as failure: Success with a null str posts
                // DispatchRunnable(5, activity, Success).
                if (errorType == ErrorType.Success && str != null) {
                    connectActivity.runOnUiThread(new DispatchRunnable(4, connectActivity, str));
                } else {
                    connectActivity.runOnUiThread(new DispatchRunnable(5, connectActivity, errorType));
                }
                return;
            }
            default: {
                // Reconnection after the connection was lost
                LoadingToastActivity loadingToastActivity = (LoadingToastActivity) this.target;
                loadingToastActivity.dismissLoadDialog();
                Log.i(loadingToastActivity.tag, "manageConnectionLost => autoConnectIfPossible");
                // Success needs nothing more. On failure, finishAffinity closes this task's
                // activities and the connect screen is reopened with ARG_CHANGE_DEVICE_MODE true,
                // the same key NetworkChooserFragment reads from its arguments to skip automatic
                // reconnection.
                if (errorType != ErrorType.Success) {
                    loadingToastActivity.finishAffinity();
                    Intent intent = new Intent(loadingToastActivity, ConnectActivity.class);
                    intent.putExtra("ARG_CHANGE_DEVICE_MODE", Boolean.TRUE);
                    loadingToastActivity.startActivity(intent);
                }
                return;
            }
        }
    }
}
