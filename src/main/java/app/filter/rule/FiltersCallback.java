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

/**
 * Callback for FiltersFragment requests. Mode 0 follows a sort update. Any other mode handles a
 * filters load; loadFilters uses mode 1.
 */
public final class FiltersCallback implements t9.j_2 {
    // 0: sort update response, otherwise a filters load response
    public final int mode;
    public final FiltersFragment fragment;

    public FiltersCallback(FiltersFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void h(t9.g_2 call, t9.d0_2 response) {
        switch (mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                BaseFragment.loadProgressDialog(this.fragment);
                if (response.a.g()) {
                    Object body = response.b;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    FiltersSettings settings = (FiltersSettings) body;
                    int i = FiltersFragment.DEFAULT_FLAG;
                    // The sortUpdated broadcast and the BroadcastEvent go out before the new
                    // settings are stored. The existing adapter is updated in place, not replaced,
                    // so the list keeps its current touch helper.
                    RemoteConnectionManager manager = RemoteConnectionManager.instance;
                    if (manager != null) {
                        manager.sendBroadcastIntent(null, "com.peldelin.remote.appv2.sortUpdated");
                    }
                    a9.e_2.b().e(new BroadcastEvent());
                    this.fragment.settings = settings;
                    AboutFragment adapter = this.fragment.adapter;
                    if (adapter != null) {
                        adapter.settings = settings;
                        adapter.t();
                    }
                } else {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                }
                break;

            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                BaseFragment.loadProgressDialog(fragment);
                // loading is cleared on success and failure alike. Otherwise every later
                // filterUpdated event would only set reloadPending and never start a load.
                fragment.loading = false;
                int i = FiltersFragment.DEFAULT_FLAG;
                Logger2.debug("e0", "--loadData");
                if (response.a.g()) {
                    Object body = response.b;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    FiltersSettings settings = (FiltersSettings) body;
                    fragment.settings = settings;
                    ActivityHost activityHost = this.fragment.listener;
                    if (activityHost != null) ((MainActivityV2) activityHost).refreshTitle();
                    // Every load builds a new adapter, so the touch helper below must be rebuilt
                    // to match it.
                    AboutFragment adapter = new AboutFragment(settings, fragment);
                    EmptyRecyclerView listView = fragment.recyclerView;
                    if (listView != null) listView.setAdapter(adapter);
                    fragment.adapter = adapter;
                    // The previous helper gets i(null) and is dropped before a new one, built on
                    // the new adapter, gets the list view. Only one helper, bound to the current
                    // adapter, is kept.
                    f1.y_2 itemTouchHelper = fragment.itemTouchHelper;
                    if (itemTouchHelper != null) {
                        itemTouchHelper.i(null);
                        fragment.itemTouchHelper = null;
                    }
                    ItemTouchCallback callback = new ItemTouchCallback(adapter, true, fragment.swipeRefresh);
                    fragment.itemTouchHelper = new f1.y_2(callback);
                    f1.y_2 itemTouchHelper1 = fragment.itemTouchHelper;
                    if (itemTouchHelper1 != null) itemTouchHelper1.i(fragment.recyclerView);
                } else {
                    ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
                }
                // A filterUpdated event that arrived during this load set reloadPending. It is
                // served now that the load has ended, whatever its outcome.
                if (fragment.reloadPending) fragment.loadFilters();
                break;

        }
    }

    @Override
    public final void g(t9.g_2 call, Throwable throwable) {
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
                // Same deferred reload as on a response, so a failed load does not swallow a
                // pending update.
                if (fragment.reloadPending) fragment.loadFilters();
                break;
        }
    }
}
