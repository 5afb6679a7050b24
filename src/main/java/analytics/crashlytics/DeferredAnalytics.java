/*
 * Holds the listeners that analytics calls are routed to, starting with a NoOpEventListener
 * delegate and an empty pending list. It registers an AnalyticsEventForwarder over itself with the
 * provider so that forwarder can reach these fields.
 */
package analytics.crashlytics;

import androidx.datastore.preferences.protobuf.g_2;

import events.AnalyticsEventListener;
import events.NoOpEventListener;
import inject.AnalyticsProvider;
import analytics.firebase.LogEventListener;
import registry.AnalyticsRegistry;

import java.util.ArrayList;

public final class DeferredAnalytics {
    public volatile AnalyticsEventListener delegate;
    public volatile LogEventListener eventSink;
    public final ArrayList pendingEvents;

    public DeferredAnalytics(AnalyticsProvider provider) {
        this.delegate = new NoOpEventListener();
        g_2 noopSink = new g_2(16);
        this.pendingEvents = new ArrayList();
        this.eventSink = noopSink;
        // Every field is set before the forwarder is registered, so a callback arriving during
        // registration finds them assigned. The provider must be an AnalyticsRegistry or the cast
        // throws.
        AnalyticsEventForwarder forwarder = new AnalyticsEventForwarder(this);
        ((AnalyticsRegistry) provider).registerListener(forwarder);
    }
}
