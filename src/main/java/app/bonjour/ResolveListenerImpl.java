/*
 * Passes NsdManager's resolve answer back to a ResolveCallback, writing the resolved host and port
 * into the ResolvedService that was given to resolve.
 */
package app.bonjour;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

public final class ResolveListenerImpl implements NsdManager.ResolveListener {

    public final ResolveCallback callback;

    public final ResolvedService service;

    public ResolveListenerImpl(ResolveCallback resolveCallback, ResolvedService resolvedService) {
        this.callback = resolveCallback;
        this.service = resolvedService;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo nsdServiceInfo, int i) {
        StringBuilder sb = new StringBuilder("onResolveFailed: ");
        sb.append(i);
        Log.e("AndroidBonjourImpl", sb.toString());
        // The service is returned as it was; its addresses and port keep whatever values they had
        // before.
        this.callback.onResolveFailed(this.service);
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo nsdServiceInfo) {
        Log.i("AndroidBonjourImpl", "onServiceResolved");
        // Only the single host NsdManager returned is kept, so getFirstAddress then yields it.
        this.service.addresses = new String[]{nsdServiceInfo.getHost().getHostAddress()};
        this.service.port = nsdServiceInfo.getPort();
        // Swapping in the resolved info lets getAttribute read TXT records from it, and lets a
        // later resolve skip NsdManager because host and port are now set.
        this.service.nsdInfo = nsdServiceInfo;
        this.callback.onResolved(this.service);
    }
}
