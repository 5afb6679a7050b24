/*
 * Robolectric tests that drive AndroidBonjour through the shadow of the system NsdManager.
 * Discovery and resolve listeners are taken from the shadow and fed found, lost and resolved
 * events by hand. The main looper is idled after each discovery event so callbacks posted through
 * the handler run before the updates are checked. The second test then resolves the same service
 * again to see it answered at once.
 */
package app.bonjour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNsdManager;

/** The discovery rules the network chooser rests on: which announced players it lists, and how one is resolved. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBonjourTest {
    /**
     * The service type discovery registers for; services of any other type reported to its
     * listener must not show up in the updates.
     */
    private static final String TYPE = "_peldelin-ap._tcp.";

    private final Context context = RuntimeEnvironment.getApplication();
    private final NsdManager nsd = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    /**
     * Each entry holds the names from one onServicesUpdated call, sorted so the assertions do not
     * depend on the order of the services map.
     */
    private final List<List<String>> updates = new ArrayList<>();

    /** Set up as the application sets it up. */
    private AndroidBonjour bonjour() {
        // The handler is bound to the main looper, which is why the tests idle that looper before
        // reading what the callbacks recorded.
        AndroidBonjour bonjour = new AndroidBonjour();
        bonjour.services = new ConcurrentHashMap<>();
        bonjour.nsdManager = nsd;
        bonjour.handler = new Handler(Looper.getMainLooper());
        bonjour.multicastLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).createMulticastLock("AndroidBonjourImpl");
        // With reference counting each acquire needs its own release; the first test checks that
        // the lock is held during discovery and free again after stopping.
        bonjour.multicastLock.setReferenceCounted(true);
        return bonjour;
    }

    private static NsdServiceInfo service(String name, String type) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(type);
        return info;
    }

    @Test
    public void listsEachPlayerOfItsTypeOnceAndDropsLostOnes() {
        AndroidBonjour bonjour = bonjour();
        bonjour.discoverServices(new DiscoveryCallback() {
            @Override public void onDiscoveryStopped() { }
            @Override public void onServicesUpdated(ArrayList list) {
                List<String> names = new ArrayList<>();
                for (Object s : list) names.add(((ResolvedService) s).name);
                java.util.Collections.sort(names);
                updates.add(names);
            }
        });
        ShadowNsdManager shadow = Shadows.shadowOf(nsd);
        // Exactly one listener for TYPE shows that discoverServices registered a single time.
        List<NsdManager.DiscoveryListener> listeners = shadow.getDiscoveryListeners(TYPE);
        assertEquals(1, listeners.size());
        assertTrue(bonjour.multicastLock.isHeld());
        NsdManager.DiscoveryListener listener = listeners.get(0);

        // Traced against the expected list: Printer gives no update, Studio gives [Studio], Office
        // gives [Office, Studio], the repeated Studio gives none, and the loss below gives
        // [Office].
        for (NsdServiceInfo found : List.of(service("Printer", "_ipp._tcp."), service("Studio", TYPE), service("Office", TYPE), service("Studio", TYPE))) {
            listener.onServiceFound(found);
            // Idling after each event runs the posted callback before the next event, so the
            // updates come in event order.
            ShadowLooper.idleMainLooper();
        }
        listener.onServiceLost(service("Studio", TYPE));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(List.of("Studio"), List.of("Office", "Studio"), List.of("Office")), updates);

        bonjour.stopDiscovery();
        assertFalse(bonjour.multicastLock.isHeld());
        assertNull(bonjour.discoveryListener);
    }

    @Test
    public void resolveFillsAddressPortAndTxtOnceThenAnswersAtOnce() throws Exception {
        AndroidBonjour bonjour = bonjour();
        ResolvedService found = new ResolvedService();
        found.name = "Studio";
        NsdServiceInfo info = service("Studio", TYPE);
        found.nsdInfo = info;
        // Before resolving, the service has no address to report.
        assertNull(found.getFirstAddress());
        List<ResolvedService> resolved = new ArrayList<>();
        ResolveCallback callback = new ResolveCallback() {
            @Override public void onResolveFailed(ResolvedService service) { }
            @Override public void onResolved(ResolvedService service) { resolved.add(service); }
        };

        bonjour.resolve(found, callback);
        // Finding the pending resolve under the same info object that was set as nsdInfo shows
        // that resolve passed that info to NsdManager.
        List<NsdManager.ResolveListener> pending = Shadows.shadowOf(nsd).getResolveListeners(info);
        assertEquals(1, pending.size());
        NsdServiceInfo answer = service("Studio", TYPE);
        answer.setHost(InetAddress.getLoopbackAddress());
        answer.setPort(8765);
        answer.setAttribute("protovers", "4.1.0");
        // The answer is a separate object; assertSame below requires that its host, port and TXT
        // attributes are copied onto found rather than passed on as a new service.
        pending.get(0).onServiceResolved(answer);

        assertEquals(1, resolved.size());
        assertSame(found, resolved.get(0));
        assertEquals(InetAddress.getLoopbackAddress().getHostAddress(), found.getFirstAddress());
        assertEquals(8765, found.port);
        assertEquals("4.1.0", found.getAttribute("protovers"));
        // An attribute missing from the TXT record reads as null.
        assertNull(found.getAttribute("osversion"));

        // The service already holds its address, so this second call reaches onResolved before it
        // returns, with no listener answered.
        bonjour.resolve(found, callback);
        assertEquals(2, resolved.size());
    }
}
