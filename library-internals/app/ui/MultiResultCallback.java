// Library internals (Material: NavigationBarView menu callback, SwipeDismissBehavior, MaterialButtonToggleGroup; appcompat MenuBuilder callback; Gson: TreeTypeAdapter context, ReflectiveTypeAdapterFactory field; Firebase datatransport SchedulerConfig; Firebase Crashlytics uncaught-exception handler; concurrent-futures setException; AndroidSVG element toString; SectionLayout reset; DiscreteScrollView) merged by R8 into app class app.ui.MultiResultCallback
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import actions.MenuActionListener;
import analytics.firebase.LogEventListener;
import app.reflect.BackendFactoryLookup;
import commands.ResourceLoader;
import unnamed.StringUtils;
import crash.CrashHandler;
import crash.ReportTask;
import crash.TaskUtils;
import futures.ExceptionResult;
import futures.ViewBinder;
import holders.ControllerViewHolder;
import inject.Provider;
import json.Gson;
import json.JsonConverter;
import json.JsonElement;
import json.JsonTypeHelper;
import json.NullElement;
import app.playqueue.MainActivityCallback;
import nav.NavHost;
import nav.NavListener;
import reporting.ErrorReporter;
import scheduling.Constraint;
import scheduling.CrashContext;
import scheduling.PolicyConfig;
import scheduling.Scheduler;
import sections.ClusterViewHolder;
import section.SectionLayoutComponent;
import streams.StreamOpener;
import streams.StreamTypes;
import supply.Supplier;
import app.svg.SvgReference;
import app.svg.SvgTextNode;
import tasks.Task;
import time.Clock;
import transport.Priority;
import ui.menu.MenuBuilder;
import ui.menu.MenuCallback;
import views.LayoutDirection;
import views.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;

/**
 * One class serves many unrelated callback interfaces, and each method casts target to the one
 * type it expects. A method called on an instance whose target has a different type fails at that
 * cast, so each instance should only receive the calls that match the constructor that built it.
 */
public final class MultiResultCallback
        implements ResultCallback,
        PageRenderer,
        Supplier,
        ResourceLoader,
        MenuActionListener,
        MenuCallback,
        LogEventListener,
        JsonConverter,
        JsonTypeHelper,
        StreamOpener {
    /**
     * Chooses what toString does. 13 formats an SVG element and any other value falls back to
     * Object.toString. The constructors set 13, 16, 19, 23, 24 or 26.
     */
    public int kind;
    public Object target;

    /**
     * The no-argument instance leaves target null, so toString returns the empty string.
     */
    public MultiResultCallback() {
        kind = 13;
    }

    /**
     * Turns an already parsed JSON tree into an object of typeOfT with the Gson instance held by
     * target, so the element is not parsed again from text.
     */
    public final Object deserialize(JsonElement json, Type typeOfT) {
        return ((com.google.gson.internal.bind.m_2) target).c.fromJson(json, typeOfT);
    }

    @Override
    public final void onDestroyActionMode(MenuBuilder menu) {
    }

    @Override
    public final boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item) {
        int mode = NavHost.MODE;
        ((NavHost) target).getClass();
        NavListener listener = ((NavHost) target).listener;
        // With no listener registered, the item is reported as not handled.
        if (listener == null) {
            return false;
        }
        MainActivityCallback activity = (MainActivityCallback) listener;
        activity.getClass();
        // The listener switches the section; the selection is refused when it handled nothing.
        return !activity.onNavigationItemSelected(item);
    }

    @Override
    public final boolean onSwipeDismiss(View child) {
        // A view the behavior refuses to dismiss is left untouched, and false is returned.
        if (!((SwipeDismissBehavior) target).canSwipeDismissView(child)) {
            return false;
        }
        WeakHashMap weakHashMap = ViewUtils.tagMap;
        // Layout direction 1 is right-to-left.
        boolean rtl = LayoutDirection.getLayoutDirection(child) == 1;
        int direction = ((SwipeDismissBehavior) target).swipeDirection;
        boolean toLeft = false;
        // Direction 0 slides toward the end edge and 1 toward the start edge, and any other value
        // slides right. For example, a 300-pixel-wide child in left-to-right layout with direction
        // 0 is offset by +300.
        if ((direction == 0 && rtl) || (direction == 1 && !rtl)) {
            toLeft = true;
        }
        // Shifting by the full width moves the child just outside its own bounds, and setting
        // alpha to 0 hides it there.
        ViewUtils.offsetHorizontally(child, toLeft ? -child.getWidth() : child.getWidth());
        child.setAlpha(0.0f);
        ((SwipeDismissBehavior) target).getClass();
        return true;
    }

    @Override
    public final Object get() {
        // The clock comes from the wrapped provider and is null-checked only once it has been
        // stored on the builder.
        Clock clock = (Clock) ((Provider) target).get();
        // builder.map collects one policy per Priority. Each policy is built by r() from a fresh
        // builder that is given a flag set and two long values.
        BackendFactoryLookup builder = new BackendFactoryLookup(24, null);
        Priority priority = Priority.DEFAULT;
        android.support.v4.media.session.l_2 config = new android.support.v4.media.session.l_2(19);
        Set emptySet = Collections.emptySet();
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        config.k_3 = emptySet;
        config.f = 30000L;
        config.j = 86400000L;
        PolicyConfig build = config.r();
        ((Map) builder.map).put(priority, build);
        Priority priority2 = Priority.HIGHEST;
        android.support.v4.media.session.l_2 highConfig = new android.support.v4.media.session.l_2(19);
        Set emptySet2 = Collections.emptySet();
        if (emptySet2 == null) {
            throw new NullPointerException("Null flags");
        }
        highConfig.k_3 = emptySet2;
        highConfig.f = 1000L;
        highConfig.j = 86400000L;
        PolicyConfig highBuild = highConfig.r();
        ((Map) builder.map).put(priority2, highBuild);
        Priority priority3 = Priority.VERY_LOW;
        android.support.v4.media.session.l_2 puConfig = new android.support.v4.media.session.l_2(19);
        Set emptySet3 = Collections.emptySet();
        if (emptySet3 == null) {
            throw new NullPointerException("Null flags");
        }
        puConfig.k_3 = emptySet3;
        puConfig.f = 86400000L;
        puConfig.j = 86400000L;
        // For VERY_LOW, the empty flag set is replaced by a read-only set holding DEVICE_IDLE,
        // which makes it the only entry with a constraint.
        Constraint[] constraintArr = {Constraint.DEVICE_IDLE};
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(constraintArr)));
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }
        puConfig.k_3 = unmodifiableSet;
        PolicyConfig puBuild = puConfig.r();
        ((Map) builder.map).put(priority3, puBuild);
        builder.clock = clock;
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Every Priority constant must have an entry. Three entries are put above, so an enum with
        // more than three constants raises IllegalStateException here.
        int keySetSize = ((Map) builder.map).keySet().size();
        Priority[] priorities = Priority.values();
        if (keySetSize < priorities.length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        // The filled map goes to the Scheduler, and builder.map is replaced by an empty map so the
        // builder no longer refers to the scheduler's map.
        Map mapCopy = (Map) builder.map;
        builder.map = new HashMap();
        Clock finalClock = (Clock) builder.clock;
        return new Scheduler(finalClock, mapCopy);
    }

    @Override
    public final InputStream openStream(Object attachment, String encoding)
            throws IOException {
        // Types with ordinal 0 or 1 are refused with IllegalStateException.
        StreamTypes type = StreamTypes.fromName(encoding);
        int ordinal = type.ordinal();
        if (ordinal == 0 || ordinal == 1) {
            throw new IllegalStateException();
        }
        // Every other type passes unchanged to the wrapped opener.
        return ((StreamOpener) target).openStream(attachment, encoding);
    }

    public final void resetViews(ControllerViewHolder holder) {
        ControllerViewHolder clusterHolder = (ClusterViewHolder) holder;
        // Clearing happens only while the listeners report stale state. markFresh afterwards makes
        // repeated calls do nothing until the state goes stale again.
        if (((SectionLayoutComponent) target).sectionListeners.isStale()) {
            // Views and section records are dropped together, so the container never shows views
            // for sections that are no longer tracked.
            clusterHolder.container.removeAllViews();
            ((SectionLayoutComponent) target).sections.clear();
            ((SectionLayoutComponent) target).sectionListeners.markFresh();
        }
    }

    public final void handleUncaughtException(
            CrashContext crashContext, Thread thread, Throwable throwable) {
        CrashHandler handler = (CrashHandler) target;
        // Locking the handler makes crashes from several threads get handled one after another.
        synchronized (handler) {
            String str =
                    "Handling uncaught exception \"" + throwable + "\" from thread " + thread.getName();
            // Level 3 is Log.DEBUG. The message string is built even when it is not logged.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }

            // The time is taken before submitting, so the report carries the moment of handling
            // rather than the moment the task runs.
            long timeMillis = System.currentTimeMillis();
            Task uncaughtHandler =
                    handler.worker.submit(
                            new ReportTask(handler, timeMillis, throwable, thread, crashContext));

            try {
                // Lets the TimeoutException handler below compile.
                if (false) {
                    throw (TimeoutException) null;
                }
                // Blocks the crashing thread until the report task finishes or await gives up.
                // Failures are logged and not rethrown, so the caller's crash flow continues.
                TaskUtils.await(uncaughtHandler);
            } catch (TimeoutException unusedException) {
                Log.e(
                        "FirebaseCrashlytics",
                        "Cannot send reports. Timed out while fetching settings.",
                        null);
            } catch (Exception exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", exception);
            }
        }
    }

    public final JsonElement toJsonTree(Object attachment) {
        Gson gson = ((com.google.gson.internal.bind.m_2) target).c;
        gson.getClass();
        // Null becomes the shared JSON null element instead of being passed to Gson.
        if (attachment == null) {
            return NullElement.NULL;
        }
        // The runtime class is used, so a subclass instance is written with the adapter for its
        // own type rather than a declared supertype.
        Class objectType = attachment.getClass();
        // The writer builds a tree instead of text, and get() returns its root element.
        JsonTreeWriter writer = new JsonTreeWriter();
        gson.toJson(attachment, objectType, writer);
        return writer.get();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        StringUtils.fail(target);
        throw null;
    }

    public final void setException(Exception exception) {
        ErrorReporter finisher = (ErrorReporter) target;
        int state = ErrorReporter.STATE;
        finisher.getClass();
        ExceptionResult result = new ExceptionResult(exception);
        // The compare-and-set succeeds only while the result slot is still null. The first result
        // is kept, a later exception is dropped, and complete runs once.
        if (ViewBinder.updater.compareAndSet(finisher, null, result)) {
            ViewBinder.complete(finisher);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 13: {
                // Example: a node named text with id t1 gives <text id="t1">.
                SvgTextNode svgObject = (SvgReference) target;
                return svgObject != null
                        ? String.format(
                        "<%s id=\"%s\">", svgObject.getNodeName(), ((SvgReference) target).id)
                        : "";
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * getClass() throws NullPointerException for a null field before anything is stored.
     */
    public MultiResultCallback(Field field) {
        kind = 23;
        field.getClass();
        target = field;
    }

    /**
     * Shared by the constructors that only record a kind and a target.
     */
    private MultiResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MultiResultCallback(com.google.gson.internal.bind.m_2 reflectiveAdapter) {
        this(24, reflectiveAdapter);
    }

    public MultiResultCallback(DiscreteScrollView streamService) {
        this(26, streamService);
    }

    public MultiResultCallback(MaterialButtonToggleGroup toggleGroup) {
        this(16, toggleGroup);
    }

    /**
     * Configures the passed behavior. Both alpha distances are clamped to 0..1, which leaves 0.1
     * and 0.6 as they are, and direction 0 makes dismissed views slide toward the end edge.
     */
    public MultiResultCallback(SwipeDismissBehavior behavior) {
        kind = 19;
        behavior.getClass();
        behavior.alphaStartSwipeDistance = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        behavior.alphaEndSwipeDistance = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        behavior.swipeDirection = 0;
    }
}
