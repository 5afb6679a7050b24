/*
 * Packs many unrelated deferred actions into one Runnable: the kind code chosen at construction
 * selects a branch in run, and target and argument are cast to whatever types that branch needs.
 * Branches deliver task results to listeners under a lock, chain continuation tasks, forward
 * playback state, send a loading job to one of two executors, check tracked connection entries
 * against a time cutoff, and run a socket writer thread. The fields are final and set only through
 * the constructors, so a kind, target and argument that do not match only fail with a
 * ClassCastException when run executes. The writer branch uses writeLoop and closeSocket on the
 * same target.
 */
package android.support.v4.media;

import android.app.Application;
import android.content.ComponentName;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.a1_2;
import androidx.fragment.app.m1_2;

import com.peldelin.aremote.appv1.services.MusicService;
import com.peldelin.aremote.appv2.services.MusicServiceV2;
import com.google.android.gms.tasks.RuntimeExecutionException;

import app.ui2.f0_2;

import ui.menu.a0_2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLException;

import n5.p_2;

import p5.x_2;

import t9.d0_2;

public final class g_2 implements Runnable {
    /**
     * Any value not matched by a case, including negatives, goes to the default branch, which
     * casts target to a relay and reports argument as a Throwable.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public g_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Same fields as the first constructor with the parameters reversed, so callers must match
     * whichever order they use.
     */
    public g_2(Object argument, Object target, int kind) {
        this(kind, target, argument);
    }

    /**
     * Kind 19: run takes the next pending item from the new j5.c_2 argument and posts it to the
     * given bus, throwing if G() yields none.
     */
    public g_2(a9.e_2 eventBus) {
        this(19, eventBus, new j5.c_2());
    }

    /**
     * Kind 20: the new empty list is scratch space that run fills from the connection, then clears
     * before and after use.
     */
    public g_2(b9.a_2 connection) {
        this(20, connection, new ArrayList());
    }

    /**
     * Kind 13: under target's lock object j, passes the finished task's c() value to listener k;
     * the null check and the call share that lock, so k cannot change between them through code
     * that also synchronizes on j.
     */
    private void deliverValue() {
        synchronized (((y3.k_2) target).j) {
            if (((y3.k_2) target).k != null) {
                ((y3.d_2) ((y3.k_2) target).k).f(((y3.f_2) argument).c());
            }
        }
    }

    /**
     * Kind 12: same locking pattern, but the task's b() exception goes to s9.e_2.d before listener
     * k.e receives it.
     */
    private void deliverError() {
        synchronized (((y3.k_2) target).j) {
            if (((y3.k_2) target).k != null) {
                y3.c_2 listener = (y3.c_2) ((y3.k_2) target).k;
                Exception exception = ((y3.f_2) argument).b();
                s9.e_2.d(exception);
                listener.e(exception);
            }
        }
    }

    /**
     * Kind 11: same locking pattern, handing the whole task rather than its value or exception to
     * listener k.
     */
    private void deliverResult() {
        synchronized (((y3.k_2) target).j) {
            if (((y3.k_2) target).k != null) {
                ((p8.b_2) ((y3.k_2) target).k).a((y3.f_2) argument);
            }
        }
    }

    /**
     * Kinds 6 and 17 return instead of break, which has the same effect because nothing follows
     * the switch.
     */
    public final void run() {
        switch (kind) {
            case 0: {
                if (j_2.DEBUG) {
                    Objects.toString((ComponentName) argument);
                    unnamed.StringUtils.check(((h_2) target).target);
                    throw null;
                }

                ((h_2) target).check("onServiceDisconnected");
                throw null;
            }
            case 1: {
                // Kind 1: notifies the menu callback first, then handles the popup only while the
                // anchor view is attached to a window.
                k.m_2 presenter = (k.m_2) target;
                j.o_2 menu = presenter.j;
                if (menu != null) {
                    j.m_2 callback = menu.e;
                    if (callback != null) {
                        callback.e(menu);
                    }
                }
                View view = (View) presenter.o;
                // A null window token means the view is not attached, so the popup is neither
                // shown nor recorded in A.
                if (view != null && view.getWindowToken() != null) {
                    a0_2 popup = (k.h_2) argument;
                    // If b() already reports true the popup is only recorded; otherwise it is
                    // shown with d(0, 0, false, false) when its field f is set, and left
                    // unrecorded when f is null.
                    if (!popup.b()) {
                        if (popup.f != null) {
                            popup.d(0, 0, false, false);
                            presenter.A = (k.h_2) argument;
                        }
                    } else {
                        presenter.A = (k.h_2) argument;
                    }
                }
                // Cleared on every path, including when the view was detached and nothing was
                // shown.
                presenter.C = null;
                break;
            }
            case 2: {
                ((y.f_2) argument).a = target;
                break;
            }
            case 3: {
                ((Application) argument).unregisterActivityLifecycleCallbacks((y.f_2) target);
                break;
            }
            case 4: {
                try {
                    // Kind 4: the four-argument form with a reason string is used when y.g_2.d was
                    // found; otherwise y.g_2.e is invoked without the reason.
                    Method mStopActivityMethod = y.g_2.d;
                    if (mStopActivityMethod != null) {
                        mStopActivityMethod.invoke(argument, target, false, "AppCompat recreation");
                    } else {
                        y.g_2.e.invoke(this.argument, this.target, false);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException, not a subclass, whose message begins with
                    // Unable to stop is rethrown; other RuntimeExceptions are swallowed without
                    // logging, and any other Throwable, including reflection failures, is logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null) {
                        if (e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }
                break;
            }
            case 5: {
                a1_2.a(((ArrayList) argument), 4);
                break;
            }
            case 6: {
                ((m1_2) argument).c();
                return;
            }
            case 7: {
                // Kinds 7 and 8 forward the same playback state to the service's listener and do
                // nothing when no listener is set.
                app.remote.PlaybackListener playbackListener = ((MusicService) target).metadataListener;
                if (playbackListener != null) {
                    playbackListener.onPlaybackStateChanged((PlaybackStateCompat) argument);
                }
                break;
            }
            case 8: {
                playback.MetadataListener metadataListener = ((MusicServiceV2) target).metadataListener;
                if (metadataListener != null) {
                    metadataListener.onPlaybackStateChanged((PlaybackStateCompat) this.argument);
                }
                break;
            }
            case 9: {
                // Kind 9: if the finished task's flag d is set, only k.i() is called and the
                // continuation j never runs.
                if (((y3.n_2) ((y3.f_2) argument)).d) {
                    ((y3.j_2) target).k.i();
                } else {
                    Object result;
                    try {
                        // Success passes the result to k.h; every failure goes to k.g instead.
                        result = ((y3.j_2) target).j.d((y3.f_2) argument);
                    } catch (RuntimeExecutionException e2) {
                        // A RuntimeExecutionException is unwrapped so k.g receives its cause when
                        // that cause is an Exception; with an Error cause the wrapper itself is
                        // reported.
                        if (e2.getCause() instanceof Exception) {
                            ((y3.j_2) target).k.g((Exception) e2.getCause());
                            return;
                        }
                        ((y3.j_2) target).k.g(e2);
                        return;
                    } catch (Exception e2) {
                        ((y3.j_2) target).k.g(e2);
                        return;
                    }
                    ((y3.j_2) target).k.h(result);
                }
                break;
            }
            case 10: {
                // Kind 10: the continuation returns another task, and target completes from it by
                // registering itself as that task's d_2, c_2 and b_2 listener.
                Object continuationResult = null;
                try {
                    continuationResult = ((y3.j_2) target).j.d((y3.f_2) argument);
                } catch (RuntimeExecutionException e3) {
                    if (e3.getCause() instanceof Exception) {
                        ((y3.j_2) target).k.g((Exception) e3.getCause());
                    } else {
                        ((y3.j_2) target).k.g(e3);
                    }
                    return;
                } catch (Exception e3) {
                    ((y3.j_2) target).k.g(e3);
                    return;
                }

                // A null result is reported as a NullPointerException through target.e rather than
                // thrown.
                if (continuationResult == null) {
                    ((y3.j_2) target).e(new NullPointerException("Continuation returned null"));
                    return;
                }

                // Each f(...) registration is followed by k() on the returned task, and all three
                // use executor y3.h_2.b.
                l.a_2 executor = y3.h_2.b;
                ((y3.n_2) continuationResult).b.f(new y3.k_2(executor, (y3.d_2) ((y3.j_2) target)));
                ((y3.n_2) continuationResult).k();
                ((y3.n_2) continuationResult).b.f(new y3.k_2(executor, (y3.c_2) ((y3.j_2) target)));
                ((y3.n_2) continuationResult).k();
                ((y3.n_2) continuationResult).b.f(new y3.k_2(executor, (y3.b_2) ((y3.j_2) target)));
                ((y3.n_2) continuationResult).k();
                break;
            }
            case 11: {
                deliverResult();
                break;
            }
            case 12: {
                deliverError();
                break;
            }
            case 13: {
                deliverValue();
                break;
            }
            case 14: {
                // Kind 14: like kind 10, but the continuation m receives the task's value c(),
                // errors go to target.e, and a CancellationException calls target.c() instead of
                // being reported as an error.
                Object successResult = null;
                try {
                    successResult = ((y3.e_2) ((y3.k_2) target).j).m(((y3.f_2) argument).c());
                } catch (RuntimeExecutionException e4) {
                    if (e4.getCause() instanceof Exception) {
                        ((y3.k_2) target).e((Exception) e4.getCause());
                        return;
                    }
                    ((y3.k_2) target).e(e4);
                    return;
                } catch (CancellationException e4) {
                    ((y3.k_2) target).c();
                    return;
                } catch (Exception e4) {
                    ((y3.k_2) target).e(e4);
                    return;
                }
                if (successResult == null) {
                    ((y3.k_2) target).e(new NullPointerException("Continuation returned null"));
                    return;
                }

                l.a_2 executor2 = y3.h_2.b;
                ((y3.n_2) successResult).b.f(new y3.k_2(executor2, (y3.d_2) ((y3.k_2) target)));
                ((y3.n_2) successResult).k();
                ((y3.n_2) successResult).b.f(new y3.k_2(executor2, (y3.c_2) ((y3.k_2) target)));
                ((y3.n_2) successResult).k();
                ((y3.n_2) successResult).b.f(new y3.k_2(executor2, (y3.b_2) ((y3.k_2) target)));
                ((y3.n_2) successResult).k();
                break;
            }
            case 15: {
                // Kind 15: runs the Callable and completes argument with h on success or g on
                // failure; a Throwable that is not an Exception is wrapped in a RuntimeException,
                // so g always receives an Exception.
                try {
                    ((y3.n_2) this.argument).h(((Callable) this.target).call());
                } catch (Exception e5) {
                    ((y3.n_2) argument).g(e5);
                } catch (Throwable t5) {
                    ((y3.n_2) argument).g(new RuntimeException(t5));
                }
                break;
            }
            case 16: {
                Log.i("LicenseChecker", "Check timed out.");
                c5.d_2 timeoutTask = (c5.d_2) target;
                c5.e_2 checker = timeoutTask.c;
                c5.f_2 validator = timeoutTask.a;
                SecureRandom random = c5.e_2.j;
                // Kind 16: calls the checker's b with the validator, then the static e_2.a with
                // the same checker and validator.
                checker.b(validator);
                c5.e_2.a(timeoutTask.c, timeoutTask.a);
                break;
            }
            case 17: {
                p_2.a((p_2) target, (n3.k_2) argument);
                return;
            }
            case 18: {
                // Kind 18: a job counts as local when its key p maps to an existing file through
                // the engine's lookup, or when its scheme is ASSETS, FILE or DRAWABLE; local jobs
                // run on executor c, others on executor b.
                x_2 engine = (x_2) target;
                File file = ((i7.h_2) engine.a).j.b(((i7.j_2) argument).p);
                boolean cachedOrLocal = true;
                // Example: no file found and a scheme outside those three sets cachedOrLocal to
                // false and routes the job to engine.b.
                if (file == null || !file.exists()) {
                    m7.a_2 scheme = m7.a_2.b(((i7.j_2) argument).p);
                    if (scheme != m7.a_2.ASSETS && scheme != m7.a_2.FILE && scheme != m7.a_2.DRAWABLE) {
                        cachedOrLocal = false;
                    }
                }
                engine.b();
                if (cachedOrLocal) {
                    Executor executor3 = (Executor) engine.c;
                    executor3.execute(((i7.j_2) this.argument));
                } else {
                    Executor executor4 = (Executor) engine.b;
                    executor4.execute(((i7.j_2) this.argument));
                }
                break;
            }
            case 19: {
                a9.j_2 pendingPost = ((j5.c_2) argument).G();
                // Kind 19 fails loudly here rather than posting a null item to the bus.
                if (pendingPost == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((a9.e_2) target).c(pendingPost);
                break;
            }
            case 20: {
                ((ArrayList) argument).clear();
                try {
                    ArrayList connections = (ArrayList) argument;
                    b9.a_2 connection = (b9.a_2) target;
                    // Kind 20: the connection's single entry q is copied into the scratch list,
                    // and the loop below passes each listed entry to b9.a_2.k with the cutoff.
                    connections.addAll(Collections.singletonList(((c9.a_2) connection).q));
                    long cutoff;
                    synchronized (((b9.a_2) target).o) {
                        // The cutoff is 1.5 times n before the current nanoTime, read under lock
                        // o; for example n = 1,000,000,000 gives nanoTime minus 1,500,000,000.
                        cutoff = (long) (System.nanoTime() - ((b9.a_2) target).n * 1.5);
                    }
                    Iterator iterator = ((ArrayList) argument).iterator();
                    while (iterator.hasNext()) {
                        b9.a_2.k((b9.a_2) target, (b9.b_2) iterator.next(), cutoff);
                    }
                } catch (Exception ignored) { }
                ((ArrayList) argument).clear();
                break;
            }
            case 21: {
                Thread.currentThread().setName("WebSocketWriteThread-" + Thread.currentThread().getId());
                try {
                    writeLoop();
                } catch (IOException e6) {
                    c9.a_2 client = (c9.a_2) target;
                    client.getClass();
                    // Kind 21: only an SSLException is passed to m, while q.e() is called for
                    // every IOException that ends the write loop.
                    if (e6 instanceof SSLException) {
                        client.m(e6);
                    }
                    client.q.e();
                } finally {
                    // Closing the socket and clearing u run on every exit, including interruption
                    // and unchecked exceptions.
                    closeSocket();
                    ((c9.a_2) target).u = null;
                }
                break;
            }
            case 22: {
                f0_2 relay = (f0_2) target;
                // Kind 22: when relay.j.f.g() is true the response in argument is dropped and an
                // IOException with message Canceled goes to g; otherwise h delivers it.
                if (((t9.n_2) relay.j).f.g()) {
                    ((t9.j_2) relay.f).g((t9.n_2) relay.j, new IOException("Canceled"));
                } else {
                    ((t9.j_2) relay.f).h((t9.n_2) relay.j, (d0_2) argument);
                }
                break;
            }
            default: {
                f0_2 relay = (f0_2) target;
                ((t9.j_2) relay.f).g((t9.n_2) relay.j, (Throwable) argument);
                break;
            }
        }
    }

    public final void closeSocket() {
        try {
            // Closes r when set; an IOException from close goes to target.m instead of
            // propagating, and a null r does nothing.
            if (((c9.a_2) target).r != null) {
                ((c9.a_2) target).r.close();
                return;
            }
        } catch (IOException e) {
            ((c9.a_2) target).m(e);
        }
    }

    public final void writeLoop() throws IOException {
        try {
            while (!Thread.interrupted()) {
                // take() blocks until a buffer is queued; each buffer's backing array is written
                // from index 0 to limit and flushed, ignoring position, so queued data must start
                // at index 0, e.g. limit 10 writes bytes 0 to 9.
                ByteBuffer buf = (ByteBuffer) ((c9.a_2) target).q.f.take();
                ((c9.a_2) target).s.write(buf.array(), 0, buf.limit());
                ((c9.a_2) target).s.flush();
            }
        } catch (InterruptedException interrupted) {
            // Flush whatever is still queued before giving up the thread
            c9.a_2 client = (c9.a_2) target;
            // The drain iterates without removing, so the buffers stay in q.f, and an IOException
            // here propagates to run.
            Iterator iterator = client.q.f.iterator();
            while (iterator.hasNext()) {
                ByteBuffer buffer = (ByteBuffer) iterator.next();
                client.s.write(buffer.array(), 0, buffer.limit());
                client.s.flush();
            }
            // Restores the flag cleared by the InterruptedException; if the loop instead ended
            // because Thread.interrupted() returned true, that call cleared the flag and it is not
            // restored.
            Thread.currentThread().interrupt();
        }
    }
}
