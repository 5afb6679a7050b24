/*
 * Filter screen for one stack. It loads the filter settings into a list with drag support, and
 * reloads them each time the screen resumes and whenever an EventBus "filterUpdated" event
 * arrives. The loading and reloadPending flags combine overlapping reload requests: while a
 * request is running, further requests only set reloadPending, and FiltersCallback starts one new
 * load when the running one finishes. Once an update has been seen, going back posts a fragment
 * result under requestKey.
 */
package app.filter.rule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.BroadcastEvent;
import com.peldelin.aremote.appv2.remote.model.FiltersSettings;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.ui.ActivityHost;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.alert.BaseFragment2;
import logging.Logger2;

public final class FiltersFragment extends BaseFragment2 implements FiltersHost {
    public static final int DEFAULT_FLAG;
    public ActivityHost listener;
    public FiltersAdapter adapter;
    public EmptyRecyclerView recyclerView;
    public ItemTouchHelper itemTouchHelper;
    public StackHeader stackHeader;
    public FiltersSettings settings;
    /**
     * Key for the fragment result posted in onBackPressed, read from the "request_key" argument.
     */
    public String requestKey;
    /**
     * Set by the first filterUpdated event and never cleared in this class; it makes onBackPressed
     * post a result.
     */
    public boolean needUpdate;
    /**
     * True from the moment loadFilters enqueues a getFilters call until FiltersCallback handles
     * its response or failure.
     */
    public boolean loading;
    /**
     * Set when a load is requested while another is running; loadFilters clears it when it starts.
     */
    public boolean reloadPending;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        Bundle args = getArguments();

        // Without arguments, stackHeader stays null, so loadFilters returns early, and requestKey
        // stays null, so onBackPressed throws once needUpdate is set.
        if (args != null) {
            stackHeader = (StackHeader) args.getParcelable("stackHeader");
            String s = args.getString("request_key");
            kotlin.jvm.internal.Intrinsics.checkNotNull(s);
            requestKey = s;
        }
    }

    @Override
    public final void onAttach(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // heard while attached: the rule and criteria screens opened over this one post the changes
        EventBus.getDefault().register(this);
        if (context instanceof ActivityHost) {
            listener = (ActivityHost)context;
        } else {
            throw new RuntimeException(unnamed.StringUtils.concat(context, " must implement FiltersMainFragmentListener"));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Pairs with the register call in onAttach, so events are received only while the fragment
        // is attached.
        EventBus.getDefault().unregister(this);
        listener = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        View v = inflater.inflate(R.layout.v2_fragment_sortcriterias, container, false);
        this.recyclerView = (EmptyRecyclerView) v.findViewById(R.id.list);
        kotlin.jvm.internal.Intrinsics.checkNotNull(recyclerView);
        recyclerView.setEmptyView(v.findViewById(R.id.lytEmptyView));
        RecyclerView listView = recyclerView;
        kotlin.jvm.internal.Intrinsics.checkNotNull(listView);
        getContext();
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        setupSwipeRefresh(v, new analytics.crashlytics.ClickAction(5, this));
        // The adapter outlives the view. When the view is rebuilt, the old adapter is reattached
        // right away, and the data is refreshed separately by onResume.
        if (adapter != null) {
            RecyclerView listView2 = recyclerView;
            kotlin.jvm.internal.Intrinsics.checkNotNull(listView2);
            listView2.setAdapter(adapter);
        }
        return v;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger2.debug("e0", "onCreateOptionMenu");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        int id = item.getItemId();
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(BroadcastEvent event) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(event != null ? event.action : null, "com.peldelin.remote.appv2.filterUpdated")) {
            Logger2.debug("e0", "filterUpdated event received");
            needUpdate = true;
            // Requests are combined: if a load is running, only one further load is queued,
            // however many events arrive.
            if (loading) {
                Logger2.debug("e0", " mIsRefreshEventReceived = true");
                reloadPending = true;
            } else {
                loadFilters();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume reloads the filters, including the return from a screen opened on top of
        // this one.
        if (loading) {
            reloadPending = true;
        } else {
            loadFilters();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    public final String getTitle() {
        String title = getString(R.string.v2_title_filter);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.v2_title_filter)");
        return title;
    }

    @Override
    public final void onBackPressed() {
        Logger2.debug("e0", "onBackPressed");
        if (needUpdate) {
            Logger2.debug("e0", "needUpdate => setFragmentResult");
            // The bundle is empty; the result only signals that the filters changed.
            Bundle bundle = new Bundle();
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    String requestKey = this.requestKey;
                    if (requestKey == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRequestKey");
                        throw null;
                    }
                    fragmentManager.setFragmentResult(requestKey, bundle);
                }
            }
        }
    }

    /**
     * Does nothing without a stackHeader. With no apiService, nothing is enqueued and loading
     * is cleared again.
     */
    public final void loadFilters() {
        Logger2.debug("e0", "++loadData");
        StackHeader stackHeader;
        if((stackHeader = this.stackHeader) == null) {
            return;
        } else {
            // loading is set before enqueueing, so events that arrive meanwhile are queued instead
            // of starting a second request.
            loading = true;
            reloadPending = false;
            RemoteApiClient currentSession = app.helpers.SharedHelpers.getCurrentSession();
            FiltersCallback callback = new FiltersCallback(this, 1);
            String TAG = RemoteApiClient.logTag;
            String stackId = stackHeader.getId();
            kotlin.jvm.internal.Intrinsics.checkNotNull(stackId);
            Logger2.debug(TAG, "getFilters: id=".concat(stackId));

            retrofit2.Call<FiltersSettings> call = null;
            RemoteApi apiService = currentSession.apiService;
            if (apiService != null) {
                String id = stackHeader.getId();
                kotlin.jvm.internal.Intrinsics.checkNotNull(id);
                call = apiService.getFilters(id);
            }
            if (call != null) {
                showLoading(R.string.v2_msg_loading, "progress_dialog_load");
                currentSession.enqueueCall(call, callback);
            } else {
                // No request was started, so loading is reset here, otherwise later events would
                // only queue reloads that never run.
                loading = false;
            }
            return;
        }
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
