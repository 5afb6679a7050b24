/*
 * Handles the responses of the filter screen's requests, with the behaviour chosen by the mode
 * given to the constructor. Mode 0 handles a sort update: it announces the change, then swaps the
 * new FiltersSettings into the fragment and its existing adapter. Any other mode handles the full
 * filter load: it builds a new FiltersAdapter and ItemTouchHelper and clears the fragment's
 * loading flag. It then starts the reload that was queued while the request was running, if there
 * is one.
 */
package app.filter.rule;

import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.managers.BroadcastEvent;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.FiltersSettings;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import app.alert.BaseFragment;
import errors.ErrorType;
import logging.Logger2;
import touch.ItemTouchCallback;
import dialogs.ErrorDialogs;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.ui.ActivityHost;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FiltersCallback implements Callback {
    // 0: sort update response, otherwise a filters load response
    public final int mode;
    public final FiltersFragment fragment;

    public FiltersCallback(FiltersFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                BaseFragment.loadProgressDialog(this.fragment);
                if (response.raw().isSuccessful()) {
                    Object body = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    FiltersSettings settings = (FiltersSettings) body;
                    int i = FiltersFragment.DEFAULT_FLAG;
                    RemoteConnectionManager manager = RemoteConnectionManager.instance;
                    if (manager != null) {
                        // The change is announced twice: through the connection manager's
                        // broadcast intent, when a manager exists, and through an EventBus
                        // BroadcastEvent, which is always posted.
                        manager.sendBroadcastIntent(null, "com.peldelin.remote.appv2.sortUpdated");
                    }
                    EventBus.getDefault().post(new BroadcastEvent());
                    // The existing adapter is updated in place, which keeps the list's scroll
                    // position. If no adapter exists yet, only the fragment's settings are stored.
                    this.fragment.settings = settings;
                    FiltersAdapter adapter = this.fragment.adapter;
                    if (adapter != null) {
                        adapter.settings = settings;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                }
                break;

            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                BaseFragment.loadProgressDialog(fragment);
                // Cleared before the reload check at the end of this branch, so that loadFilters
                // or a later event starts a new request instead of only setting reloadPending
                // again.
                fragment.loading = false;
                int i = FiltersFragment.DEFAULT_FLAG;
                Logger2.debug("e0", "--loadData");
                if (response.raw().isSuccessful()) {
                    Object body = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    FiltersSettings settings = (FiltersSettings) body;
                    fragment.settings = settings;
                    ActivityHost activityHost = this.fragment.listener;
                    if (activityHost != null) ((MainActivityV2) activityHost).refreshTitle();
                    FiltersAdapter adapter = new FiltersAdapter(settings, fragment);
                    EmptyRecyclerView listView = fragment.recyclerView;
                    if (listView != null) listView.setAdapter(adapter);
                    fragment.adapter = adapter;
                    ItemTouchHelper itemTouchHelper = fragment.itemTouchHelper;
                    if (itemTouchHelper != null) {
                        // The old helper is detached first, so two helpers never handle drag
                        // gestures on the same list at the same time.
                        itemTouchHelper.attachToRecyclerView(null);
                        fragment.itemTouchHelper = null;
                    }
                    // Built on the new adapter, so drag operations change the settings that were
                    // just loaded.
                    ItemTouchCallback callback = new ItemTouchCallback(adapter, true, fragment.swipeRefresh);
                    fragment.itemTouchHelper = new ItemTouchHelper(callback);
                    ItemTouchHelper itemTouchHelper1 = fragment.itemTouchHelper;
                    if (itemTouchHelper1 != null) itemTouchHelper1.attachToRecyclerView(fragment.recyclerView);
                } else {
                    ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
                }
                // A filterUpdated event or an onResume that arrived while this request was running
                // set reloadPending. The reload runs here on the success and error paths, and in
                // onFailure as well, so a queued reload is never lost.
                if (fragment.reloadPending) fragment.loadFilters();
                break;

        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        switch (mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                throwable.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                break;

            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog(fragment);
                fragment.loading = false;
                int i = FiltersFragment.DEFAULT_FLAG;
                Logger2.debug("e0", "--loadData");
                throwable.printStackTrace();
                ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
                if (fragment.reloadPending) fragment.loadFilters();
                break;
        }
    }
}
