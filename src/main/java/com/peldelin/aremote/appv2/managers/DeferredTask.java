package com.peldelin.aremote.appv2.managers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.peldelin.aremote.appv2.remote.model.StartupPhase;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import transport.backend.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import connection.ConnectionListener;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import java.util.logging.Logger;

/**
 * Runnable with two unrelated jobs chosen by kind. Kind 0 waits on the startup lock for the phase
 * to advance. Any other kind schedules a transport event. The Object fields are cast per kind, so
 * the constructor arguments must match the kind.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object lock;
    public final Object owner;
    public final Object state;
    public final Object listener;

    public DeferredTask(Object lock, Object owner, Object state, Object listener, int kind) {
        this.kind = kind;
        this.lock = lock;
        this.owner = owner;
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    Object sync = lock;
                    RemoteConnectionManager manager = (RemoteConnectionManager) owner;
                    StartupPhase.StartupPhaseType currentState = (StartupPhase.StartupPhaseType) state;
                    ConnectionListener connectionListener = (ConnectionListener) listener;
                    Intrinsics.checkNotNullParameter(sync, "$sync");
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    Intrinsics.checkNotNullParameter(currentState, "$cuurentState");
                    Intrinsics.checkNotNullParameter(connectionListener, "$listener");
                    // Results are posted to the main looper, so the listener runs on the main
                    // thread and not on this waiting thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    try {
                        // wait() needs sync's monitor to be held, and a waiter wakes only when
                        // notifyAll or notify is called on this same object.
                        synchronized (sync) {
                            // Wait until the startup phase has moved past the given state
                            while (manager.startupLock != null) {
                                Log.i("l", "++wait");
                                sync.wait();
                                Log.i("l", "--wait");
                                StartupPhase.StartupPhaseType phase = manager.startupPhase;
                                // A phase at or before the given state counts as no progress, so
                                // the loop keeps waiting. For example, phase ordinal 1 against
                                // currentState ordinal 1 waits again.
                                if (phase != null && phase.ordinal() <= currentState.ordinal()) {
                                    continue;
                                }
                                Logger2.debug("l", "mStartupPhaseLock = null");
                                // Clearing startupLock ends the loop after this pass.
                                manager.startupLock = null;
                                if (manager.startupPhase == null) {
                                    Log.i("l", "mStartupPhase ==  null");
                                    // A null phase after waking falls through to here and is
                                    // reported as ConnectionError.
                                    handler.post(new ListenerNotifier(connectionListener, 0));
                                    continue;
                                }
                                Log.i("l", "sate ok! => login");
                                handler.post(new ListenerNotifier(connectionListener, 1));
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt is reported as ConnectionError.
                        handler.post(new ListenerNotifier(connectionListener, 2));
                    }
                    return;
                }
            default:
                {
                    DefaultScheduler scheduler = (DefaultScheduler) lock;
                    TransportContext transportContext = (TransportContext) owner;
                    TransportScheduleCallback callback = (TransportScheduleCallback) state;
                    EventInternal event = (EventInternal) listener;
                    Logger logger = DefaultScheduler.LOGGER;
                    try {
                        // An unregistered backend name fails through the callback with
                        // IllegalArgumentException instead of throwing.
                        TransportBackend backend = scheduler.backendRegistry.get(transportContext.getBackendName());
                        if (backend == null) {
                            String message = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                            logger.warning(message);
                            callback.onSchedule(new IllegalArgumentException(message));
                        } else {
                            EventInternal decoratedEvent = backend.decorate(event);
                            // Persisting and scheduling run together in the guard's critical
                            // section. The callback gets null only after both have returned.
                            scheduler.guard.runCriticalSection(() -> {
                                scheduler.eventStore.persist(transportContext, decoratedEvent);
                                scheduler.workScheduler.schedule(transportContext, 1);
                                return null;
                            });
                            callback.onSchedule(null);
                        }
                    } catch (Exception e) {
                        logger.warning("Error scheduling event " + e.getMessage());
                        callback.onSchedule(e);
                    }
                    return;
                }
        }
    }
}
