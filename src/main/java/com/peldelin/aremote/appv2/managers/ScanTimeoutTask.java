package com.peldelin.aremote.appv2.managers;

import android.util.Log;

import java.util.TimerTask;

import ui.ActionBarHelper;

/**
 * Runs when a service scan times out. It logs a warning and notifies ActionBarHelper.
 */
public final class ScanTimeoutTask extends TimerTask {
    @Override
    public final void run() {
        Log.w("l", "scanService Timeout!");
        ActionBarHelper.instance.onScanTimeout();
    }
}
