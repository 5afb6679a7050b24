/*
 * Lists the criteria a rule can use and returns the one the user picks. onCreate reads the stack
 * header, the current criteria id and the request key; onCreateView builds the list and calls
 * loadCriteria unless an adapter is kept from an earlier view. loadCriteria shows a progress
 * dialog and asks the remote service for the header's available criteria, with a
 * MultiEventListener receiving the response. This class never assigns the criteria list or the
 * adapter itself, so clicks do nothing until the list has been set from outside. A click goes back
 * and sets a fragment result with the chosen criteria id under the request key.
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
import com.peldelin.aremote.appv2.remote.model.RuleCriteria;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.List;

import analytics.crashlytics.ClickAction;
import app.alert.BaseFragment2;
import app.helpers.SharedHelpers;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.ui.MultiEventListener;
import unnamed.SettingsItemsAdapter;
import logging.Logger2;

public final class RuleCriteriaFragment extends BaseFragment2 implements ItemSelectionListener {
    /**
     * Key under which the chosen id is returned; it must match the key the caller registered its
     * result listener with.
     */
    public String requestKey = "";
    public StackHeader stackHeader;
    /**
     * Id of the rule's current criteria as passed by the caller; getString returns null when it is
     * absent, and no check is made.
     */
    public String selectedCriteriaId;
    public EmptyRecyclerView list;
    /**
     * Untyped list read by onItemClick, whose items are cast to RuleCriteria; while it is null,
     * clicks do nothing.
     */
    public List criteria;
    public SettingsItemsAdapter adapter;
    public Integer selectedIndex;
    public static final int DEFAULT_INDEX;
/**
 Displays the available particular criteria.
 */

    @Override
    public final String getTitle() {
        String titlestring = this.getString(R.string.v2_title_filter_rule_criteria);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titlestring, "getString(R.string.v2_title_filter_rule_criteria)");
        return titlestring;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.v2_fragment_sortcriterias, container, false);
        list = (EmptyRecyclerView) rootView.findViewById(R.id.list);
        kotlin.jvm.internal.Intrinsics.checkNotNull(list);
        list.setEmptyView(rootView.findViewById(R.id.lytEmptyView));
        RecyclerView recyclerView = list;
        kotlin.jvm.internal.Intrinsics.checkNotNull(recyclerView);
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.initView(rootView, new ClickAction(4, this));
        // With no adapter yet the criteria are fetched from the server; a kept adapter is attached
        // again without a new request.
        if (adapter == null) {
            this.loadCriteria();
        } else {
            EmptyRecyclerView recycler = list;
            kotlin.jvm.internal.Intrinsics.checkNotNull(recycler);
            recycler.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            StackHeader header = (StackHeader) args.getParcelable("stackHeader");
            kotlin.jvm.internal.Intrinsics.checkNotNull(header);
            this.stackHeader = header;
            args.getInt("filterIdx");
            this.selectedCriteriaId = args.getString("selectedCriteriaId");
            String key = args.getString("requestKey");
            kotlin.jvm.internal.Intrinsics.checkNotNull(key);
            this.requestKey = key;
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        Log.i("i", "onCreateOptionsMenu");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        item.getItemId();
        return false;
    }

    public final void loadCriteria() {
        StackHeader header = this.stackHeader;
        retrofit2.Call<List<RuleCriteria>> call = null;
        if (header == null)
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
        // The dialog is shown before the request is built, so it is already on screen while the
        // call is pending.
        this.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
        RemoteApiClient apiClient = SharedHelpers.getCurrentSession();
        MultiEventListener listenerCriterias = new MultiEventListener(2, this);
        String logTag = RemoteApiClient.logTag;
        String headerId = header.getId();
        kotlin.jvm.internal.Intrinsics.checkNotNull(headerId);
        Logger2.d(logTag, "filtersRulesAvailableCriteria: id=" + headerId);
        RemoteApi api = apiClient.apiService;
        if (api != null) {
            String id = header.getId();
            kotlin.jvm.internal.Intrinsics.checkNotNull(id);
            call = api.getAvailableRuleCriteria(id);
        }
        // Null when the client has no API service; then no request is enqueued and the listener is
        // never called.
        if (call != null) {
            apiClient.enqueueCall(call, listenerCriterias);
        }
    }

    @Override
    public final void onItemClick(int position, String itemId) {
        List criteriaList = this.criteria;
        if (criteriaList != null) {
            // The position is used directly as an index, so criteria must be in the same order as
            // the adapter's rows, and each item must be a RuleCriteria or the cast fails.
            RuleCriteria selected = (RuleCriteria) criteriaList.get(position);
            if (selected != null) {
                // Goes back first; the fragment manager keeps the result set below until the
                // listener registered for the key is active.
                this.requireActivity().onBackPressed();
                Bundle resultBundle = new Bundle();
                // result_criteria_id is the key read by ResultListener's default branch, which
                // sends this id to the server.
                resultBundle.putString("result_criteria_id", selected.getId());
                this.getParentFragmentManager().setFragmentResult(this.requestKey, resultBundle);
            }

        }
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
