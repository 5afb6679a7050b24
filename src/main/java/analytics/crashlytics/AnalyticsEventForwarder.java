/*
 * Bridges analytics callbacks into a shared DeferredAnalytics: analytic events go to its current
 * delegate, log bundles go to its eventSink, and the availability callback writes a debug line.
 * While the delegate is still the NoOpEventListener, each event is also kept in the pending list.
 */
package analytics.crashlytics;

import android.os.Bundle;
import android.util.Log;

import eventdata.AnalyticsEvent;
import events.AnalyticsEventListener;
import events.NoOpEventListener;
import inject.AnalyticsAvailableListener;
import inject.AnalyticsConnection;
import analytics.firebase.LogEventListener;
import unnamed.Util;

public final class AnalyticsEventForwarder implements AnalyticsEventListener, LogEventListener, AnalyticsAvailableListener {
    public final DeferredAnalytics deferred;

    public AnalyticsEventForwarder(DeferredAnalytics deferred) {
        this.deferred = deferred;
    }

    @Override // events.AnalyticsEventListener
    public void onAnalyticsEvent(AnalyticsEvent event) {
        DeferredAnalytics deferred = this.deferred;
        // Locking on the DeferredAnalytics instance makes the delegate check, the buffering and
        // the dispatch one step against other threads holding the same lock.
        synchronized (deferred) {
            if (deferred.delegate instanceof NoOpEventListener) {
                deferred.pendingEvents.add(event);
            }
            deferred.delegate.onAnalyticsEvent(event);
        }
    }

    @Override // analytics.firebase.LogEventListener
    public void onLogEvent(Bundle logData) {
        // The volatile sink is read on each call, so a sink assigned later is used from then on.
        this.deferred.eventSink.onLogEvent(logData);
    }

    @Override // inject.AnalyticsAvailableListener
    public void onAnalyticsAvailable(AnalyticsConnection connection) {
        this.deferred.getClass();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "AnalyticsConnector now available.", null);
        }
        Util.checkValue(connection.get());
        throw null;
    }
}
