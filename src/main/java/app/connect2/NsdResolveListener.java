/*
 * Receives Bonjour discovery and resolve callbacks for a NetworkChooserFragment. A resolved
 * service goes to the fragment's host as a device selection, and a failed resolve goes as
 * DiscoveryResolveError. Each list update refreshes the adapter and then, unless blocked, resolves
 * every listed service whose name is stored in preferences. Forwarding to the host is skipped when
 * the fragment's listener is null, so callbacks after detach are dropped.
 */
package app.connect2;

import android.util.Log;

import java.util.ArrayList;

import app.bonjour.DiscoveryCallback;
import app.bonjour.ResolveCallback;
import app.bonjour.ResolvedService;
import errors.ErrorType;
import app.connect.MultiCallback;
import app.connect.Preferences;
import discovery.Bonjour;
import app.ui2.MultiTypeAdapter;

public final class NsdResolveListener implements DiscoveryCallback, ResolveCallback {
    public final NetworkChooserFragment owner;

    public NsdResolveListener(NetworkChooserFragment networkChooserFragment) {
        this.owner = networkChooserFragment;
    }

    @Override
    public void onDiscoveryStopped() {
    }

    @Override
    public void onResolved(ResolvedService resolvedService) {
        // The address and port are read only for this log line.
        Log.i("NetworkChooserFragment", "onServiceResolved: " + resolvedService.getFirstAddress() + "--" + resolvedService.port);
        NetworkChooserListener connectionListener = this.owner.listener;
        if (connectionListener != null) {
            // KIND_B's invoke ignores its argument and returns Unit, so it adds no behaviour for
            // the host.
            connectionListener.onDeviceSelected(resolvedService, ErrorCheckLambda.KIND_B);
        }
    }

    @Override
    public void onResolveFailed(ResolvedService resolvedService) {
        NetworkChooserListener connectionListener = this.owner.listener;
        if (connectionListener != null) {
            connectionListener.onError(ErrorType.DiscoveryResolveError);
        }
    }

    @Override
    public void onServicesUpdated(ArrayList arrayList) {
        NetworkChooserFragment networkChooserFragment = this.owner;
        boolean z = networkChooserFragment.changeDeviceMode;
        Log.i("NetworkChooserFragment", "onUpdateListServices:" + arrayList + " changeDeviceMode = " + z);
        MultiTypeAdapter multiTypeAdapter = networkChooserFragment.adapter;
        // Items are replaced before the reconnect check, so the list stays current even when
        // reconnecting is skipped.
        multiTypeAdapter.items = arrayList;
        multiTypeAdapter.notifyDataSetChanged();
        // Reconnecting is skipped during another pass or in change-device mode. For example, when
        // a lost connection reopens the chooser with ARG_CHANGE_DEVICE_MODE true, no stored device
        // is resolved.
        if (networkChooserFragment.connecting || z) {
            Log.w("NetworkChooserFragment", "cancel with pending connection");
            return;
        }
        Log.i("NetworkChooserFragment", "no pending connection");
        // connecting covers only this loop and is reset right after it.
        networkChooserFragment.connecting = true;
        // Reconnect to every discovered device that was stored before
        for (ResolvedService resolvedService : (ArrayList<ResolvedService>) arrayList) {
            Log.i("NetworkChooserFragment", "isServiceStored: " + resolvedService.name);
            // Each stored match starts its own resolve, so two stored devices in one update are
            // both resolved, with results going to MultiCallback kind 1.
            if (Preferences.instance.isStored(resolvedService.name)) {
                Log.i("NetworkChooserFragment", "serviceStored: " + resolvedService.name);
                // A resolve starts only while the fragment is attached to a host.
                if (networkChooserFragment.listener != null) {
                    Log.i("NetworkChooserFragment", "DISCOVERED KNOWN DEVICE => RECONNECT");
                    Bonjour.instance.resolve(resolvedService, new MultiCallback(1, networkChooserFragment, resolvedService));
                }
                else {
                    Log.w("NetworkChooserFragment", "no listener for NetworkChooserFragment_onDeviceToConnectSelected");
                }
            }
        }
        networkChooserFragment.connecting = false;
    }
}
