package app.ui;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.fragments.FavoritesFragment;
import com.peldelin.aremote.appv1.fragments.HomeFragment;
import com.peldelin.aremote.appv1.remote.ConnectTask;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;
import com.peldelin.aremote.appv1.remote.model.FilterCriteriaValue;
import com.peldelin.aremote.appv1.remote.model.SearchResult;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import actions.MenuActionListener;
import analytics.firebase.LogEventListener;
import app.connect.DeviceSession;
import app.reflect.BackendFactoryLookup;
import app.ui.adapters.FilterAdapter;
import app.ui.adapters.SearchResultsAdapter;
import commands.ResourceLoader;
import unnamed.StringUtils;
import crash.CrashHandler;
import crash.ReportTask;
import crash.TaskUtils;
import futures.ExceptionResult;
import futures.ViewBinder;
import dialogs.ErrorDialogs;
import holders.ControllerViewHolder;
import inject.Provider;
import json.Gson;
import json.JsonConverter;
import json.JsonElement;
import json.JsonTypeHelper;
import json.NullElement;
import logging.Logger2;
import app.playqueue.MainActivityCallback;
import nav.NavHost;
import nav.NavListener;
import pdf.page.PageRenderer;
import reporting.ErrorReporter;
import errors.ErrorType;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;

/**
 * Each instance serves many callback interfaces at once. kind picks the branch that onResult,
 * handleResult and toString take, and which type target must hold. A target of the wrong type for
 * its kind throws ClassCastException at the first cast.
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
    public int kind;
    public Object target;

    /**
     * Kind 13 with a null target, so toString returns an empty string until target is set.
     */
    public MultiResultCallback() {
        kind = 13;
    }

    @Override
    public final void onResult(ErrorType type, Object value) {
        ErrorType success = ErrorType.Success;
        // Kinds 2, 3, 5, 6, 7, 9, 10, 11 and any unlisted kind carry no payload and pass only the
        // status on to handleResult under the same kind.
        switch (kind) {
            case 0: {
                FilterCriteria criteria = (FilterCriteria) value;
                ((FilterEditFragment) target).hideLoading();
                if (((FilterEditFragment) target).isActive()) {
                    ErrorDialogs.showResult(((FilterEditFragment) target).u(), type);
                    if (type == success) {
                        FilterEditFragment.criteriaValues = criteria.getValues();
                        if (FilterEditFragment.criteriaPool == null
                                || FilterEditFragment.criteriaPool.size() == 0) {
                            if (FilterEditFragment.criteriaValues != null
                                    && FilterEditFragment.criteriaValues.size() > 0) {
                                new ArrayList<>();
                            }
                        }
                        // The ids of the pool entries become the adapter's selected set. A null
                        // pool gives an empty selection.
                        ArrayList<String> filterCriteriaList = new ArrayList<>();
                        if (FilterEditFragment.criteriaPool != null) {
                            for (FilterCriteriaValue criteriaValue :
                                    (List<FilterCriteriaValue>) FilterEditFragment.criteriaPool) {
                                filterCriteriaList.add(criteriaValue.getId());
                            }
                        }
                        FilterEditFragment filterEditFragment = (FilterEditFragment) target;
                        FilterCriteria filterCriteria = FilterEditFragment.currentCriteria;
                        List tracks = FilterEditFragment.criteriaValues;
                        android.support.v4.media.session.k_2 adapterListener =
                                new android.support.v4.media.session.k_2(26, this);
                        FilterAdapter adapter = new FilterAdapter();
                        adapter.criteria = filterCriteria;
                        // The adapter never receives a null values list. Missing criteria values
                        // show as an empty list.
                        if (tracks == null) {
                            tracks = new ArrayList<>();
                        }
                        adapter.values = tracks;
                        adapter.selectedIds = filterCriteriaList;
                        adapter.listener = adapterListener;
                        filterEditFragment.filterAdapter = adapter;
                        ((FilterEditFragment) target)
                                .filterList.setAdapter(((FilterEditFragment) target).filterAdapter);
                    }
                }
                return;
            }
            case 2: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 3: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 5: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 6: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 7: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 8: {
                SearchResult results = (SearchResult) value;
                ((SearchFragment) target).hideLoading();
                if (((SearchFragment) target).isActive()) {
                    if (type == success) {
                        ((SearchFragment) target).resultsAdapter =
                                new SearchResultsAdapter(
                                        ((SearchFragment) target).u(),
                                        results,
                                        DeviceSession.instance.remote.currentTrack,
                                        ((SearchFragment) target),
                                        ((SearchFragment) target).query);
                        ((SearchFragment) target)
                                .resultsList.setAdapter(((SearchFragment) target).resultsAdapter);
                    }
                    // Status shows on failure too. The adapter is replaced only on success, so
                    // earlier results stay listed after a failed search.
                    ErrorDialogs.showResult(((SearchFragment) target).u(), type);
                }
                return;
            }
            case 9: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 10: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            case 11: {
                Void emptyPacket = (Void) value;
                handleResult(type);
                return;
            }
            default: {
                Void emptyPacket = (Void) value;
                handleResult(type);
            }
        }
    }

    /**
     * Delegates to the Gson instance held by the target adapter.
     */
    public final Object deserialize(JsonElement json, Type typeOfT) {
        return ((com.google.gson.internal.bind.m_2) target).c.fromJson(json, typeOfT);
    }

    @Override
    public final Bitmap renderPage(int pageIndex) {
        // PdfRenderer allows only one open page at a time, so the page must be closed before the
        // next renderPage call.
        PdfRenderer.Page page = ((PdfFragment) target).renderer.openPage(pageIndex);
        ((PdfFragment) target).getClass();
        // Both sides are scaled by 6. A 612 x 792 page gives a 3672 x 4752 bitmap, about 70 MB at
        // 4 bytes per pixel.
        Bitmap bitmap =
                Bitmap.createBitmap(
                        Math.round(page.getWidth() * 6.0f),
                        Math.round(page.getHeight() * 6.0f),
                        Bitmap.Config.ARGB_8888);
        // Null clip and transform stretch the whole page over the bitmap. Mode 1 is
        // RENDER_MODE_FOR_DISPLAY.
        page.render(bitmap, null, null, 1);
        page.close();
        return bitmap;
    }

    public final void handleResult(ErrorType type) {
        ErrorType success = ErrorType.Success;
        switch (kind) {
            case 2: {
                ErrorDialogs.showResult(((HomeFragment) target).u(), type);
                return;
            }
            case 3: {
                ErrorDialogs.showResult(((PlayerFragment) target).u(), type);
                return;
            }
            case 5: {
                // The queue is cleared only on success while the fragment is shown. Loading is
                // hidden in every case.
                if (((PlayQueueFragment) target).isActive() && type == success) {
                    ((PlayQueueFragment) target).adapter.clear();
                }
                ((PlayQueueFragment) target).hideLoading();
                return;
            }
            case 6: {
                if (((PlaylistChooserFragment) target).isActive()) {
                    ErrorDialogs.showResult(((PlaylistChooserFragment) target).u(), type);
                    if (type == success) {
                        ((PlaylistChooserFragment) target).reloadPlaylists();
                    }
                }
                return;
            }
            case 7: {
                ErrorDialogs.showResult(((PreferencesFragment) target).u(), type);
                return;
            }
            case 9: {
                ErrorDialogs.showResult(
                        ((TracksFragment) ((ItemSelectedListener) target).target).u(), type);
                return;
            }
            case 10: {
                ErrorDialogs.showResult(
                        ((PlaylistEditListener) target).fragment.u(), type);
                return;
            }
            case 11: {
                ((ResultCallback) ((android.support.v4.media.f_2) target).j).onResult(type, null);
                return;
            }
            default: {
                // A failure ends the connect attempt with that error. A success goes on to the
                // protocol version request, whose reply reaches MultiCallback kind 7.
                if (type != success) {
                    ((ConnectTask) target).callback.onResult(type, null);
                } else {
                    RemoteSync sync = ((ConnectTask) target).owner;
                    MultiCallback callback = new MultiCallback(7, this);
                    sync.getClass();
                    Logger2.debug("RemoteSync", "requestProtocolVersion");
                    Logger2.verbose("RemoteSync", ">>>>\n");
                    // Command 0 is sent with no body.
                    sync.send(0, null, new RemoteSyncCallback(sync, callback, 6));
                }
            }
        }
    }

    @Override
    public final void onDestroyActionMode(MenuBuilder menu) {
    }

    @Override
    public final boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item) {
        int mode = NavHost.MODE;
        ((NavHost) target).getClass();
        NavListener listener = ((NavHost) target).listener;
        // Without a listener no section switches and the item is not handled.
        if (listener == null) {
            return false;
        }
        MainActivityCallback activity = (MainActivityCallback) listener;
        activity.getClass();
        int itemId = item.getItemId();
        int defaultMode = MainActivity.DEFAULT_MODE;
        MainActivity mainActivity = activity.activity;
        android.support.v4.media.session.k_2 dispatcher = mainActivity.fragmentHost;
        String fragmentTag = null;
        androidx.fragment.app.u_2 fragment = null;
        // A section already registered under its tag is reused, so its state survives. Otherwise a
        // new instance is made.
        if (itemId == R.id.navigation_home) {
            fragmentTag = "TAG_FRAGMENT_HOME";
            androidx.fragment.app.u_2 existing = dispatcher.w().D("TAG_FRAGMENT_HOME");
            if (existing == null) {
                existing = new HomeFragment();
                existing.j0(new Bundle());
            }
            fragment = existing;
        } else if (itemId == R.id.navigation_search) {
            fragmentTag = "TAG_FRAGMENT_SEARCH";
            androidx.fragment.app.u_2 existing = dispatcher.w().D("TAG_FRAGMENT_SEARCH");
            if (existing == null) {
                existing = new SearchFragment();
                existing.j0(new Bundle());
            }
            fragment = existing;
        } else if (itemId == R.id.navigation_favorites) {
            fragmentTag = "TAG_FRAGMENT_FAVORITE";
            androidx.fragment.app.u_2 existing = dispatcher.w().D("TAG_FRAGMENT_FAVORITE");
            if (existing == null) {
                existing = new FavoritesFragment();
                existing.j0(new Bundle());
            }
            fragment = existing;
        } else if (itemId == R.id.navigation_preferences) {
            fragmentTag = "TAG_TRACK_PREFERENCES";
            androidx.fragment.app.u_2 existing = dispatcher.w().D("TAG_TRACK_PREFERENCES");
            if (existing == null) {
                existing = new PreferencesFragment();
                new Bundle();
            }
            fragment = existing;
        }
        // An unknown item id leaves fragment null, and no transaction or section change happens.
        if (fragment != null) {
            dispatcher.w().S(-1, 1);
            androidx.fragment.app.r0 fragmentManager = dispatcher.w();
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.k(R.id.fragment, fragment, fragmentTag);
            transaction.f();
            mainActivity.onSectionChanged();
        }
        // Always false, also after a successful switch.
        return false;
    }

    @Override
    public final boolean onSwipeDismiss(View child) {
        // When the behavior refuses the view, nothing moves and false is returned.
        if (!((SwipeDismissBehavior) target).canSwipeDismissView(child)) {
            return false;
        }
        WeakHashMap weakHashMap = ViewUtils.tagMap;
        boolean rtl = LayoutDirection.getLayoutDirection(child) == 1;
        int direction = ((SwipeDismissBehavior) target).swipeDirection;
        boolean toLeft = false;
        // Direction 0 slides left under RTL, and direction 1 slides left under LTR. Every other
        // case slides right.
        if ((direction == 0 && rtl) || (direction == 1 && !rtl)) {
            toLeft = true;
        }
        // The view moves by its full width and is made transparent. A 300 px view ends at -300 or
        // +300.
        ViewUtils.offsetHorizontally(child, toLeft ? -child.getWidth() : child.getWidth());
        child.setAlpha(0.0f);
        ((SwipeDismissBehavior) target).getClass();
        return true;
    }

    /**
     * Builds a Scheduler with one policy per Priority, using the provider's clock.
     */
    @Override
    public final Object get() {
        Clock clock = (Clock) ((Provider) target).get();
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
        // VERY_LOW swaps its empty flags for a set holding only DEVICE_IDLE.
        Constraint[] constraintArr = {Constraint.DEVICE_IDLE};
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(constraintArr)));
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }
        puConfig.k_3 = unmodifiableSet;
        PolicyConfig puBuild = puConfig.r();
        ((Map) builder.map).put(priority3, puBuild);
        builder.clock = clock;
        // A null clock from the provider fails here, after all policies are built.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Every Priority constant must be a key. Only three are put, so adding a constant makes
        // this throw.
        int keySetSize = ((Map) builder.map).keySet().size();
        Priority[] priorities = Priority.values();
        if (keySetSize < priorities.length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        Map mapCopy = (Map) builder.map;
        // The builder gets a fresh map, so the Scheduler's map is no longer shared with it.
        builder.map = new HashMap();
        Clock finalClock = (Clock) builder.clock;
        return new Scheduler(finalClock, mapCopy);
    }

    @Override
    public final InputStream openStream(Object attachment, String encoding)
            throws IOException {
        StreamTypes type = StreamTypes.fromName(encoding);
        int ordinal = type.ordinal();
        // Stream types with ordinal 0 or 1 are rejected. All others go to the target opener
        // unchanged.
        if (ordinal == 0 || ordinal == 1) {
            throw new IllegalStateException();
        }
        return ((StreamOpener) target).openStream(attachment, encoding);
    }

    public final void resetViews(ControllerViewHolder holder) {
        ControllerViewHolder clusterHolder = (ClusterViewHolder) holder;
        // Views and sections are cleared together only while stale. markFresh keeps the next call
        // from clearing them again.
        if (((SectionLayoutComponent) target).sectionListeners.isStale()) {
            clusterHolder.container.removeAllViews();
            ((SectionLayoutComponent) target).sections.clear();
            ((SectionLayoutComponent) target).sectionListeners.markFresh();
        }
    }

    public final void handleUncaughtException(
            CrashContext crashContext, Thread thread, Throwable throwable) {
        CrashHandler handler = (CrashHandler) target;
        // Locking on the handler makes crashes from several threads report one at a time.
        synchronized (handler) {
            String str =
                    "Handling uncaught exception \"" + throwable + "\" from thread " + thread.getName();
            // Level 3 is Log.DEBUG.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }

            long timeMillis = System.currentTimeMillis();
            Task uncaughtHandler =
                    handler.worker.submit(
                            new ReportTask(handler, timeMillis, throwable, thread, crashContext));

            try {
                // Lets the TimeoutException handler below compile.
                if (false) {
                    throw (TimeoutException) null;
                }
                // Blocks the crashing thread on the report task. A timeout or any other exception
                // is logged and not rethrown.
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
        // A null object maps to the shared null element without calling Gson.
        if (attachment == null) {
            return NullElement.NULL;
        }
        // The runtime class is used, so the fields of a subclass are written too.
        Class objectType = attachment.getClass();
        JsonTreeWriter writer = new JsonTreeWriter();
        gson.toJson(attachment, objectType, writer);
        return writer.get();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        StringUtils.consume(target);
        throw null;
    }

    public final void setException(Exception exception) {
        ErrorReporter finisher = (ErrorReporter) target;
        int state = ErrorReporter.STATE;
        finisher.getClass();
        ExceptionResult result = new ExceptionResult(exception);
        // Only the first result is stored. Later calls find a non-null value and are ignored, so
        // complete runs at most once.
        if (ViewBinder.updater.compareAndSet(finisher, null, result)) {
            ViewBinder.complete(finisher);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 13: {
                SvgTextNode svgObject = (SvgReference) target;
                // An element with id a1 and node name g prints as <g id="a1">. A null target
                // prints as an empty string.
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

    public MultiResultCallback(int kindValue, Object owner) {
        kind = kindValue;
        target = owner;
    }

    public MultiResultCallback(Field field) {
        kind = 23;
        // Throws NullPointerException for a null field before anything is stored.
        field.getClass();
        target = field;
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

    public MultiResultCallback(SwipeDismissBehavior behavior) {
        kind = 19;
        behavior.getClass();
        // Values are clamped to [0, 1], so 0.1 and 0.6 pass unchanged.
        behavior.alphaStartSwipeDistance = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        behavior.alphaEndSwipeDistance = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        behavior.swipeDirection = 0;
    }
}
