/*
 * Wraps Android's NsdManager to browse DNS-SD services of one fixed type. It keeps found services
 * in a name-keyed map that DiscoveryListenerImpl fills and empties as services appear and
 * disappear. discoverServices takes a Wi-Fi multicast lock and starts discovery, and stopDiscovery
 * releases the lock and ends it. resolve asks NsdManager for host and port only when they are
 * missing, and getServices returns a snapshot list.
 */
package app.bonjour;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import discovery.Bonjour;

import logging.Logger2;

public final class AndroidBonjour extends Bonjour {
    /**
     * Static and reassigned on each discoverServices call; DiscoveryListenerImpl drops any found
     * service whose type differs from it.
     */
    public static String SERVICE_TYPE;
    public Handler handler;
    public WifiManager.MulticastLock multicastLock;
    public NsdManager nsdManager;
    public NsdManager.DiscoveryListener discoveryListener;
    /**
     * Keyed by service name, so a second report under a name already present is ignored rather
     * than replacing the first.
     */
    public ConcurrentHashMap<String, ResolvedService> services;

    @Override
    public final void stopDiscovery() {
        Logger2.d("AndroidBonjourImpl", "stopDiscovery");
        // Clearing the field before stopping makes a second call do nothing, and lets a later
        // discoverServices register a fresh listener.
        NsdManager.DiscoveryListener discoveryListener = this.discoveryListener;
        this.discoveryListener = null;
        if (discoveryListener != null) {
            // The lock is released only when a listener was active.
            multicastLock.release();
            nsdManager.stopServiceDiscovery(discoveryListener);
        }
    }

    @Override
    public final void close() {
        Logger2.d("AndroidBonjourImpl", "close");
        synchronized (this) {
            // Services are emptied before discovery stops, so getServices returns an empty list
            // after close until discovery finds services again.
            services.clear();
        }
        stopDiscovery();
    }

    @Override
    public final void discoverServices(DiscoveryCallback discoveryCallback) {
        Logger2.d("AndroidBonjourImpl", "discoverServices");
        SERVICE_TYPE = "_peldelin-ap._tcp.";
        // The lock is acquired on every call, even when discovery is already running and no new
        // listener is registered.
        multicastLock.acquire();
        // Only one listener is registered at a time; a later call with a different callback keeps
        // the first listener and its callback.
        if (discoveryListener == null) {
            discoveryListener = new DiscoveryListenerImpl(this, discoveryCallback);
            nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        }
        Log.d("AndroidBonjourImpl", "DiscoveryListener initialised");
    }

    @Override
    public final void resolve(ResolvedService resolvedService, ResolveCallback resolveCallback) {
        NsdServiceInfo nsdServiceInfo = (NsdServiceInfo) resolvedService.nsdInfo;
        // resolve only when host or port is still unknown
        if (nsdServiceInfo.getHost() == null || nsdServiceInfo.getPort() == 0) {
            // The answer arrives later through ResolveListenerImpl, which writes address and port
            // into this same ResolvedService.
            nsdManager.resolveService(nsdServiceInfo, new ResolveListenerImpl(resolveCallback, resolvedService));
        } else {
            // Host and port are already known, so the callback runs at once on the caller's
            // thread.
            resolveCallback.onResolved(resolvedService);
        }
    }

    @Override
    public final ArrayList getServices() {
        // A copy of the current values, so callers may keep it while the map changes; its order
        // follows the map's iteration, not the order of discovery.
        return new ArrayList(this.services.values());
    }
}
