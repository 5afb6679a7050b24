/*
 * Receives updated service lists and a discovery-stopped notice, posted on the handler thread.
 */
package app.bonjour;

import java.util.ArrayList;

public interface DiscoveryCallback {
    void onDiscoveryStopped();
    void onServicesUpdated(ArrayList list);
}
