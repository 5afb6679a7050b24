/*
 * Handles row selection in a NetworkChooserFragment. A selected service is resolved with a new
 * NsdResolveListener, whose onResolved passes it to the host with KIND_B. Errors are forwarded to
 * the host as DiscoveryResolveError.
 */
package app.connect2;

import app.bonjour.ResolvedService;
import errors.ErrorType;
import discovery.Bonjour;

public final class ServiceSelectionListener implements NetworkChooserListener {
    public final NetworkChooserFragment owner;

    public ServiceSelectionListener(NetworkChooserFragment networkChooserFragment) {
        this.owner = networkChooserFragment;
    }

    @Override
    public final void onError(ErrorType errorType) {
        NetworkChooserFragment networkChooserFragment = this.owner;
        NetworkChooserListener helper = networkChooserFragment.listener;
        if (helper != null) {
            // The incoming error type is replaced: whatever arrives, the host receives
            // DiscoveryResolveError.
            helper.onError(ErrorType.DiscoveryResolveError);
        }
    }

    @Override
    public final void onDeviceSelected(ResolvedService resolvedService, ErrorCheckLambda errorCheckLambda) {
        NetworkChooserFragment networkChooserFragment = this.owner;
        // The ErrorCheckLambda argument is ignored, and each selection gets a new
        // NsdResolveListener rather than the fragment's serviceListener.
        Bonjour.instance.resolve(resolvedService, new NsdResolveListener(networkChooserFragment));
    }
}
