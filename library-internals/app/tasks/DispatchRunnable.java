// Library internals (androidx.core font callback (kind 0); androidx.fragment StrictMode penalty death (kind 2); Firebase datatransport JobInfoSchedulerService and ForcedSender (kind 7, default); Firebase components OptionalProvider/LazySet (kinds 8, 9); Firebase executors thread policy (kind 11); futures task completion (kind 12)) merged by R8 into app class app.tasks.DispatchRunnable
package app.tasks;

import android.app.job.JobParameters;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;

import androidx.fragment.app.strictmode.Violation;


import app.ui.MultiResultCallback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import components.LazyCollection;
import components.PendingProvider;

import executors.ExecutorFuture;
import executors.ThreadConfig;

import futures.ViewBinder;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;


import priority.SendPriority;

import provider.AnalyticsConnection;
import provider.ProviderHandler;

import reports.ReportSendQueue;

import strictmode.StrictModePolicy;
import strictmode.StrictModeRules;

import theme.ThemeUtils;

import transport.EventTransport;
import transport.PriorityContext;
import transport.RuntimeHolder;

/**
 * A Runnable holding a numeric kind, a target and an argument, whose run() switches on kind, casts
 * both objects to the types that branch expects, and performs one deferred action. The actions
 * are: passing a typeface to a callback, dying on a fragment strict-mode violation, finishing a
 * scheduled job, supplying a provider to a pending holder or a lazy collection, forcing an
 * immediate top-priority upload, running a task under a thread priority and policy, or completing
 * a future with a callable's result. Kinds with no case of their own fall to the upload branch.
 * All three fields are final, so one instance can be built on one thread and run on another.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(); target and argument must have the types that branch casts them
     * to, or run() fails with ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Hands the real provider over once and notifies the handler that was waiting for it.
    private final void provide() {
        PendingProvider pendingProvider = (PendingProvider) this.target;
        AnalyticsConnection newProvider = (AnalyticsConnection) this.argument;
        // Once the delegate has moved off the EMPTY marker, any later call throws, so the handover
        // happens at most once.
        if (pendingProvider.delegate != PendingProvider.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        ProviderHandler handler;
        // Taking the handler, clearing it and publishing the new delegate under the holder's
        // monitor makes the three changes a single step for other code that locks the same object.
        synchronized (pendingProvider) {
            handler = pendingProvider.handler;
            pendingProvider.handler = null;
            pendingProvider.delegate = newProvider;
        }
        // The handler is called after the lock is released, with the delegate already in place.
        handler.handle(newProvider);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((i7.d_2) this.target).Q((Typeface) this.argument);
                break;
            case 2:
                String str = (String) this.target;
                Violation violation = (Violation) this.argument;
                StrictModePolicy policy = StrictModeRules.currentPolicy;
                i7.d_2.q(violation, "$violation");
                // Logs the fragment name held in target, then throws the violation itself, so the
                // thread running this task ends with it and nothing after this case runs.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str, violation);
                throw violation;
            case 7:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int schedulerValue = JobInfoSchedulerService.a;
                // Passing false tells JobScheduler that the job needs no reschedule.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                break;
            case 8:
                provide();
                break;
            case 9:
                LazyCollection lazyCollection = (LazyCollection) this.target;
                AnalyticsConnection analyticsConnection = (AnalyticsConnection) this.argument;
                synchronized (lazyCollection) {
                    // While values is null the provider is queued unresolved in providers; once
                    // values exists, get() is called at once and only its result is stored.
                    if (lazyCollection.values == null) {
                        lazyCollection.providers.add(analyticsConnection);
                    } else {
                        lazyCollection.values.add(analyticsConnection.get());
                    }
                }
                break;
            // Handles every kind other than 0, 2, 7, 8, 9, 11 and 12; target must be the send
            // queue and argument a latch.
            default:
                ReportSendQueue reportSendQueue = (ReportSendQueue) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                reportSendQueue.getClass();
                try {
                    EventTransport eventTransport = reportSendQueue.transport;
                    SendPriority highest = SendPriority.HIGHEST;
                    // The field is declared as EventTransport, so this test is false only when it
                    // is null, which leads to the warning branch.
                    if (eventTransport instanceof EventTransport) {
                        PriorityContext priorityContext = ((EventTransport) eventTransport).context.withPriority(highest);
                        // Re-targets the transport's context at HIGHEST priority and asks the
                        // shared runtime's uploader to send for it now.
                        RuntimeHolder.getInstance().uploader.upload(priorityContext, 1);
                    } else {
                        String tag = ThemeUtils.tagFor("ForcedSender");
                        // Level 5 is Log.WARN, so the warning is written only when that tag allows
                        // warnings.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", eventTransport));
                        }
                    }
                } catch (SQLException e) {
                }
                // Reached after a normal upload, a skipped one or a swallowed SQLException, so a
                // waiting thread is released in each of these cases; any other exception escapes
                // before this line.
                countDownLatch.countDown();
                break;
            case 11:
                ThreadConfig threadConfig = (ThreadConfig) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The priority and, when present, the StrictMode policy are set on the current
                // thread before the wrapped runnable and stay in force afterwards; a null policy
                // leaves the thread's existing one.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                break;
            case 12:
                Callable callable = (Callable) this.target;
                MultiResultCallback callback = (MultiResultCallback) this.argument;
                try {
                    Object result = callable.call();
                    ExecutorFuture future = (ExecutorFuture) callback.target;
                    int marker = ExecutorFuture.MARKER;
                    future.getClass();
                    if (result == null) {
                        // A null result is swapped for a sentinel, so a future completed with null
                        // differs from one whose value slot is still empty.
                        result = ViewBinder.NULL_VALUE;
                    }
                    // The compare-and-set succeeds only while no value is stored; if another
                    // completion won, this result is dropped and nothing further happens.
                    if (ViewBinder.helper.compareAndSetValue(future, null, result)) {
                        ViewBinder.complete(future);
                        break;
                    }
                } catch (Exception e) {
                    // An exception from call() or from completing the future goes to the callback
                    // instead of escaping run().
                    callback.setException(e);
                    break;
                }
                break;
        }
    }
}
