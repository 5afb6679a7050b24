/*
 * Screen for choosing the sort criterion of one filter. On first view creation it requests the
 * available criteria, and CriteriaCallback in mode 0 fills the list and preselects an entry. A tap
 * sends the tapped position with filterIndex to the server, and CriteriaCallback in mode 1
 * announces the change and goes back. The adapter and selectedIndex are kept on the fragment, so a
 * rebuilt view reuses them without a new request.
 */
package app.filter.rule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.FilterRow;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.List;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.alert.BaseFragment2;
import logging.Logger2;
import unnamed.SettingsItemsAdapter;

public final class SortCriteriaFragment extends BaseFragment2 implements ItemSelectionListener {
    public static final String TAG;
    /**
     * Null until CriteriaCallback finds selectedCriteria in the loaded list; also passed to the
     * adapter as the highlighted position.
     */
    public Integer selectedIndex;
    public EmptyRecyclerView recyclerView;
    public SettingsItemsAdapter adapter;
    public StackHeader stackHeader;
    /**
     * Index of the filter row whose criterion is being set, taken from the "filterIdx" argument
     * and sent with each selection.
     */
    public int filterIndex;
    /**
     * Initial criterion from the arguments. It is matched only once against the first loaded list
     * and then cleared by CriteriaCallback.
     */
    public String selectedCriteria;

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        Bundle args = getArguments();
        if (args != null) {
            stackHeader = args.getParcelable("stackHeader");
            // A stackHeader argument is required; without it, checkNotNull throws during onCreate.
            kotlin.jvm.internal.Intrinsics.checkNotNull(stackHeader);
            filterIndex = args.getInt("filterIdx");
            selectedCriteria = args.getString("selectedCriteria");
            String s = args.getString("requestKey");
            // The "requestKey" argument must be present, or this check throws.
            kotlin.jvm.internal.Intrinsics.checkNotNull(s);
        }
    }

    @Override
    public final void onAttach(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }

    @Override
    public final void onActivityResult(int i, int i1, Intent intent) {
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final String getTitle() {
        String title = getString(R.string.v2_title_filter_criteria);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.v2_title_filter_criteria)");
        return title;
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
        setupSwipeRefresh(v, new analytics.crashlytics.ClickAction(1, this));
        // The criteria are requested only when no adapter exists yet. After a back-stack return
        // the view is rebuilt and the kept adapter is reattached without a request.
        if (adapter == null) {
            loadCriteria();
        } else {
            EmptyRecyclerView listView2 = recyclerView;
            kotlin.jvm.internal.Intrinsics.checkNotNull(listView2);
            listView2.setAdapter(adapter);
        }
        return v;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        Log.i(TAG, "onCreateOptionsMenu");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        item.getItemId();
        return false;
    }

    public final void loadCriteria() {
        StackHeader stackHeader = this.stackHeader;
        // loadCriteria needs onCreate to have set stackHeader from the arguments; otherwise it
        // throws here.
        if (stackHeader == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
            throw null;
        }
        showLoading(R.string.v2_msg_loading, "progress_dialog_load");

        RemoteApiClient currentSession = app.helpers.SharedHelpers.getCurrentSession();
        CriteriaCallback callback = new CriteriaCallback(this, 0);
        String TAG = RemoteApiClient.logTag;
        String stackId = stackHeader.getId();
        kotlin.jvm.internal.Intrinsics.checkNotNull(stackId);
        Logger2.debug(TAG, "filtersGetAvailableCriteria: id=".concat(stackId));
        retrofit2.Call<List<String>> call = null;
        RemoteApi apiService = currentSession.apiService;
        if (apiService != null) {
            String id = stackHeader.getId();
            kotlin.jvm.internal.Intrinsics.checkNotNull(id);
            call = apiService.getAvailableFilterCriteria(id);
        }
        // Nothing is enqueued when the session has no apiService.
        if (call != null) currentSession.enqueueCall(call, callback);

    }

    @Override
    public final void onItemClick(int index, String value) {
        showLoading(R.string.v2_msg_loading, "progress_dialog_load");
        RemoteApiClient currentSession = app.helpers.SharedHelpers.getCurrentSession();
        StackHeader stackHeader = this.stackHeader;
        if (stackHeader == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
            throw null;
        }
        int filterIndex = this.filterIndex;
        // Mode 1: on success CriteriaCallback posts the update and leaves the screen.
        CriteriaCallback callback = new CriteriaCallback(this, 1);
        String TAG = RemoteApiClient.logTag;
        String stackId = stackHeader.getId();
        kotlin.jvm.internal.Intrinsics.checkNotNull(stackId);
        Logger2.debug(TAG, "filtersSetCriteria: id=".concat(stackId));
        retrofit2.Call<FilterRow> call = null;
        RemoteApi apiService = currentSession.apiService;
        if (apiService != null) {
            String id = stackHeader.getId();
            kotlin.jvm.internal.Intrinsics.checkNotNull(id);
            call = apiService.getFilterCriteria(id, filterIndex, index);
        }
        if (call != null) currentSession.enqueueCall(call, callback);

    }


    static {
        // The class's simple name, used as the log tag here and in CriteriaCallback's debug log.
        String simpleName = SortCriteriaFragment.class.getSimpleName();
        TAG = simpleName;
    }
}
