/*
 * Blocks a background thread until the remote's startup phase moves beyond a given phase, then
 * reports the outcome to a connection listener on the main thread through ListenerNotifier. The
 * owner's startupLock is both the monitor and the loop flag. Updaters set startupPhase and call
 * notifyAll on it, and this task clears it once it is done.
 */
package com.peldelin.aremote.appv2.managers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.peldelin.aremote.appv2.remote.model.StartupPhase;

import connection.ConnectionListener;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;


/**
 * Waits (kind 0) on the startup lock for the phase to advance. The Object fields are cast for
 * that kind, so the constructor arguments must match it.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object lock;
    public final Object owner;
    public final Object state;
    public final Object listener;

    /**
     * For kind 0 the arguments are, in order, the sync object, a RemoteConnectionManager, the
     * StartupPhaseType to wait past, and a ConnectionListener.
     */
    public DeferredTask(Object lock, Object owner, Object state, Object listener, int kind) {
        this.kind = kind;
        this.lock = lock;
        this.owner = owner;
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Any kind other than 0 makes run do nothing.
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
                    // Results are posted to the main looper, so the listener runs on the UI thread
                    // and not on the thread blocked here.
                    Handler handler = new Handler(Looper.getMainLooper());
                    try {
                        synchronized (sync) {
                            // Wait until the startup phase has moved past the given state
                            while (manager.startupLock != null) {
                                Log.i("l", "++wait");
                                // Each notifyAll, or a spurious wakeup, resumes here, and the
                                // phase is checked again.
                                sync.wait();
                                Log.i("l", "--wait");
                                StartupPhase.StartupPhaseType phase = manager.startupPhase;
                                // While the phase is at or before the awaited one, the loop keeps
                                // waiting. For example, when waiting past starting, a phase of
                                // starting keeps the loop going and any later phase ends it. A
                                // null phase also ends it.
                                if (phase != null && phase.ordinal() <= currentState.ordinal()) {
                                    continue;
                                }
                                Logger2.d("l", "mStartupPhaseLock = null");
                                // Clearing the lock ends the while loop after this pass, so at
                                // most one result is posted from inside it.
                                manager.startupLock = null;
                                if (manager.startupPhase == null) {
                                    Log.i("l", "mStartupPhase ==  null");
                                    handler.post(new ListenerNotifier(connectionListener, 0));
                                    continue;
                                }
                                Log.i("l", "sate ok! => login");
                                handler.post(new ListenerNotifier(connectionListener, 1));
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        handler.post(new ListenerNotifier(connectionListener, 2));
                    }
                    return;
                }
        }
    }
}
