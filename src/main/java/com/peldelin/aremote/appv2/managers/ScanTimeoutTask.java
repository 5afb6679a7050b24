package com.peldelin.aremote.appv2.managers;

import android.util.Log;

import java.util.TimerTask;

import discovery.Bonjour;

/**
 * Runs when a service scan times out. It logs a warning and stops the discovery.
 */
public final class ScanTimeoutTask extends TimerTask {
    @Override
    public final void run() {
        Log.w("l", "scanService Timeout!");
        Bonjour.instance.stopDiscovery();
    }
}
