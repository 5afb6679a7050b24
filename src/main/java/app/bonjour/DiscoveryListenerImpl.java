/*
 * Handles NsdManager discovery events for one AndroidBonjour and keeps its services map in step
 * with what the network reports. Found services of the expected type are added once per name, and
 * lost ones are removed. Each change, and the end of discovery, is posted to the bonjour's handler
 * as a DispatchRunnable, so the callback runs there. A failure to start or stop discovery clears
 * the bonjour's listener, so a later discoverServices can register again.
 */
package app.bonjour;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

public final class DiscoveryListenerImpl implements NsdManager.DiscoveryListener {
    public final AndroidBonjour bonjour;
    /**
     * May be null; every dispatch checks it, and in that case the map is still updated but nothing
     * is posted.
     */
    public final DiscoveryCallback callback;

    public DiscoveryListenerImpl(AndroidBonjour bonjour, DiscoveryCallback discoveryCallback) {
        this.bonjour = bonjour;
        this.callback = discoveryCallback;
    }

    @Override
    public final void onDiscoveryStarted(String str) {
        Log.d("AndroidBonjourImpl", "Service discovery started");
    }

    @Override
    public final void onDiscoveryStopped(String str) {
        StringBuilder sb = new StringBuilder("Discovery stopped: ");
        sb.append(str);
        Log.i("AndroidBonjourImpl", sb.toString());
        if (this.callback != null) {
            // Mode 2 falls into DispatchRunnable's default branch, which calls onDiscoveryStopped.
            this.bonjour.handler.post(new DispatchRunnable(this, 2));
        }
    }

    @Override
    public final void onServiceFound(NsdServiceInfo nsdServiceInfo) {
        StringBuilder sb = new StringBuilder("Service discovery success :");
        sb.append(nsdServiceInfo.getServiceName());
        sb.append(" - ");
        sb.append(nsdServiceInfo.getServiceType());
        Log.d("AndroidBonjourImpl", sb.toString());
        // The reported type must equal SERVICE_TYPE character for character; otherwise the service
        // is only logged and not stored.
        if (!nsdServiceInfo.getServiceType().equals(AndroidBonjour.SERVICE_TYPE)) {
            StringBuilder sb2 = new StringBuilder("Unknown Service Type: ");
            sb2.append(nsdServiceInfo.getServiceType());
            Log.e("AndroidBonjourImpl", sb2.toString());
        } else if (!this.bonjour.services.containsKey(nsdServiceInfo.getServiceName())) {
            AndroidBonjour androidBonjour = this.bonjour;
            nsdServiceInfo.getServiceType();
            ResolvedService resolvedService = new ResolvedService();
            resolvedService.name = nsdServiceInfo.getServiceName();
            // The info stored here is still unresolved; host and port stay unknown until resolve
            // fills them in.
            resolvedService.nsdInfo = nsdServiceInfo;
            androidBonjour.services.put(nsdServiceInfo.getServiceName(), resolvedService);
            if (this.callback != null) {
                // Mode 0 makes the callback receive a fresh snapshot from getServices.
                this.bonjour.handler.post(new DispatchRunnable(this, 0));
            }
        }
    }

    @Override
    public final void onServiceLost(NsdServiceInfo nsdServiceInfo) {
        StringBuilder sb = new StringBuilder("service lost ");
        sb.append(nsdServiceInfo);
        Log.e("AndroidBonjourImpl", sb.toString());
        // Only names still in the map trigger a callback, so a loss reported after close has
        // cleared the map is silent.
        if (this.bonjour.services.containsKey(nsdServiceInfo.getServiceName())) {
            this.bonjour.services.remove(nsdServiceInfo.getServiceName());
            if (this.callback != null) {
                this.bonjour.handler.post(new DispatchRunnable(this, 1));
            }
        }
    }

    @Override
    public final void onStartDiscoveryFailed(String str, int i) {
        Log.e("AndroidBonjourImpl", "Discovery failed: Error code: " + i);
        try {
            // stopDiscovery clears the listener field and releases the multicast lock; NsdManager
            // throws IllegalArgumentException for a listener it does not hold, and that case is
            // only logged.
            this.bonjour.stopDiscovery();
        } catch (IllegalArgumentException e) {
            Log.w("AndroidBonjourImpl", "Discovery listener was not registered", e);
        }
    }

    @Override
    public final void onStopDiscoveryFailed(String str, int i) {
        Log.e("AndroidBonjourImpl", "Discovery failed: Error code: " + i);
        AndroidBonjour androidBonjour = this.bonjour;
        // Clears the bonjour's listener field and asks NsdManager once more to stop whatever
        // listener was stored; if the field was already null, nothing more is done.
        NsdManager.DiscoveryListener discoveryListener = androidBonjour.discoveryListener;
        androidBonjour.discoveryListener = null;
        if (discoveryListener != null) {
            androidBonjour.nsdManager.stopServiceDiscovery(discoveryListener);
        }
    }
}
