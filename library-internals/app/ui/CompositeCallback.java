// Library internals (SLF4J SubstituteLoggerFactory: logger map and event queue; Google Play services Tasks listener queue; Material chip listener; a comma-separated value writer) merged by R8 into app class app.ui.CompositeCallback
package app.ui;

import android.view.View;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;

/**
 * Serves one of three roles, chosen by constructor, and reuses type, value and flag with a
 * different meaning for each. With kind 6 it is a logger factory that caches loggers by name and
 * gives each of them the same event queue. The two-argument form appends integers to a
 * StringBuilder with comma separators. Other kinds use type as a lock for a lazily created event
 * queue that drain() hands to a listener one event at a time.
 */
public final class CompositeCallback implements ResultCallback, j0.w_2, o5.g_2, ILoggerFactory {
    public final int kind;
    public final Object type;

    public boolean flag;
    public Object value;

    public CompositeCallback(final int stage) {
        this.kind = stage;
        if (stage != 6) {
            this.type = new Object();
            return;
        }
        // Logger factory: logger map plus a shared event queue.
        this.flag = false;
        this.type = new HashMap<>();
        this.value = new LinkedBlockingQueue<>();
    }

    public CompositeCallback(final o5.h_2 manager, final StringBuilder prefs) {
        this.kind = 5;
        this.value = manager;
        this.type = prefs;
        this.flag = true;
    }

    public final void clear() {
        ((Map) this.type).clear();
        ((LinkedBlockingQueue) this.value).clear();
    }

    @Override
    public final boolean g(final View chip) {
        unnamed.StringUtils.check(type);
        throw null;
    }

    @Override
    public final void b(final o5.f_2 builder, final int value) {
        // flag starts true, so the first value gets no separator; appending 3 and then 7 gives "3,
        // 7".
        boolean first = this.flag;
        final Object state = this.type;
        if (first) {
            this.flag = false;
        } else {
            ((StringBuilder) state).append(", ");
        }

        ((StringBuilder) state).append(value);
    }

    @Override
    public final synchronized q9.a_2 e(String name) {
        s9.c_2 logger = (s9.c_2) ((Map) type).get(name);
        if (logger == null) {
            // A new logger gets the shared queue and the current flag, which the kind-6
            // constructor sets to false.
            logger = new s9.c_2(name, (LinkedBlockingQueue) this.value, this.flag);
            ((Map) type).put(name, logger);
        }
        return logger;
    }

    public final void enqueue(y3.l_2 event) {
        synchronized (this.type) {
            if (((Queue) this.value) == null) {
                this.value = new ArrayDeque<>();
            }
            ((Queue) this.value).add(event);
        }
    }

    public final void drain(y3.f_2 listener) {
        synchronized (this.type) {
            // flag marks a drain in progress, so a concurrent call returns at once and the running
            // drain picks up events queued meanwhile.
            if (((Queue) this.value) == null || this.flag) {
                return;
            } else {
                this.flag = true;
            }
        }

        while (true) {
            y3.l_2 event;
            synchronized (this.type) {
                event = (y3.l_2) ((Queue) this.value).poll();
                if (event == null) {
                    // Clearing flag in the same locked step that finds the queue empty lets an
                    // event enqueued right after be handled by the next drain call.
                    this.flag = false;
                    return;
               }
            }
            // The event runs outside the lock, so it can enqueue further events without blocking.
            event.a(listener);
        }
    }

}
