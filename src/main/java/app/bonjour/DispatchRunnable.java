/*
 * Carries one discovery event from DiscoveryListenerImpl onto AndroidBonjour's handler, where run
 * forwards it to the listener's callback.
 */
package app.bonjour;

public final class DispatchRunnable implements Runnable {

    // 0: service found, 1: service lost, otherwise: discovery stopped
    public final int mode;

    public final DiscoveryListenerImpl listener;

    public DispatchRunnable(DiscoveryListenerImpl discoveryListenerImpl, int i) {
        this.mode = i;
        this.listener = discoveryListenerImpl;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DiscoveryListenerImpl discoveryListenerImpl = this.listener;
        switch (i) {
            case 0:
                // Modes 0 and 1 both send a new snapshot, so a found service and a lost one look
                // the same to the callback; it must compare lists itself to learn which service
                // changed.
                discoveryListenerImpl.callback.onServicesUpdated(discoveryListenerImpl.bonjour.getServices());
                return;
            case 1:
                discoveryListenerImpl.callback.onServicesUpdated(discoveryListenerImpl.bonjour.getServices());
                return;
            default:
                // Any mode other than 0 or 1, including the 2 posted on stop, ends here.
                discoveryListenerImpl.callback.onDiscoveryStopped();
                return;
        }
    }
}
