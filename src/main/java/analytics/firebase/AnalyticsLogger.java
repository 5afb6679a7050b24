/*
 * Logs an analytics event bundle and tracks the state around that event. The constructor stores
 * the helper object as the event destination, takes the default UUID factory as the id source, and
 * then builds the lock string with generateUuid, so uuidGenerator must be assigned first.
 * onLogEvent holds that lock while it logs, creates a fresh latch, clears eventInFlight and hands
 * the bundle to the destination.
 */
package analytics.firebase;

import android.os.Bundle;
import android.util.Log;

import events.EventSink;
import functions.Function1;
import app.helpers.SharedHelpers;
import ids.UuidFactory;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringUtils;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public final class AnalyticsLogger implements LogEventListener {
    public boolean eventInFlight;
    public final Object analytics;
    public final Object uuidGenerator;
    public final Object lock;
    /**
     * Starts at -1 from the constructor.
     */
    public int state;
    /**
     * Stays null until the first onLogEvent, which replaces it with a new one-count latch on every
     * call.
     */
    public Object latch;
    
    public AnalyticsLogger(boolean eventInFlight, SharedHelpers app) {
        UuidFactory uuidGenerator = UuidFactory.DEFAULT;

        this.eventInFlight = eventInFlight;
        this.analytics = app;
        this.uuidGenerator = uuidGenerator;
        // generateUuid reads uuidGenerator, so this line must stay after the assignment above.
        this.lock = generateUuid();
        this.state = -1;
    }

    public final String generateUuid() {
        // The factory is invoked as a Function1 that must return a UUID.
        String uuid = ((UUID) ((Function1) uuidGenerator).invoke()).toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "uuidGenerator().toString()");
        // Strips the hyphens and lower-cases with Locale.ROOT so the result does not depend on the
        // device locale; a 36-character UUID string with four hyphens becomes 32 lower-case hex
        // characters.
        String obj = kotlin.text.StringsKt.replace(uuid, "-", "", false).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(obj, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        return obj;
    }

    @Override
    public void onLogEvent(Bundle paramBundle) {
        synchronized (this.lock) {
            String str = "Logging event _ae to Firebase Analytics with params " + paramBundle;
            // Level 2 is Log.VERBOSE, so the message is built but only written when verbose
            // logging is enabled for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
               Log.v("FirebaseCrashlytics", str, null);
            }
            this.latch = new CountDownLatch(1);
            this.eventInFlight = false;
            ((EventSink) analytics).send(paramBundle);
            throw null;
        }
    }
}
