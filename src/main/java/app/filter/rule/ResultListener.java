/*
 * Receives the results of the criteria and comparison pickers for a FilterRuleFragment and pushes
 * the chosen value to the remote service. Code 0 handles a comparison id: it stores the id on the
 * fragment's rule, then sends the whole rule through setFilterCriteria. Any other code handles a
 * criteria id and sends only that id through setRuleCriteria. Both paths show a progress dialog
 * first and hand the response to a RuleCallback with code 0.
 */
package app.filter.rule;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.RuleRow;
import com.peldelin.aremote.appv2.remote.model.StackHeader;

import app.helpers.SharedHelpers;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import logging.Logger2;

public final class ResultListener implements FragmentResultListener {
    public final int action;
    public final FilterRuleFragment fragment;

    public ResultListener(FilterRuleFragment context, int invoke) {
        this.action = invoke;
        this.fragment = context;
    }

    @Override
    public final void onFragmentResult(String key, Bundle bundle) {
        int action = this.action;
        FilterRuleFragment fragment = this.fragment;
        retrofit2.Call<RuleRow> call = null;
        switch (action) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
                String selected = bundle.getString("result_comparison_id");
                Logger2.d(FilterRuleFragment.TAG, "selected= " + selected);
                // A null id, as when the bundle lacks the key, is only logged; no dialog or
                // request follows.
                if (selected != null) {
                    RuleRow displayedRule = fragment.rule;
                    // With no rule on the fragment the chosen comparison is neither stored nor
                    // sent.
                    if (displayedRule != null) {
                        // Set on the fragment's own rule object before the request, so the rule
                        // carries the new comparison that setFilterCriteria then sends.
                        displayedRule.setSelectedComparison(selected);
                        fragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
                        RemoteApiClient apiClient = SharedHelpers.getCurrentSession();
                        StackHeader stackHeader = fragment.stackHeader;
                        if (stackHeader == null)
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
                        // Sends the whole updated rule rather than just the id, unlike the
                        // criteria branch below.
                        apiClient.setFilterCriteria(stackHeader, fragment.filterIndex, displayedRule, new RuleCallback(fragment, 0));
                    }
                }
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
                String selected = bundle.getString("result_criteria_id");
                Logger2.d(FilterRuleFragment.TAG, "selected= " + selected);
                if (selected != null) {
                    fragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
                    RemoteApiClient apiClient = SharedHelpers.getCurrentSession();
                    StackHeader stackHeader = fragment.stackHeader;
                    if (stackHeader == null)
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
                    int filterIndex = fragment.filterIndex;
                    RuleCallback callback = new RuleCallback(fragment, 0);
                    String logTag = RemoteApiClient.logTag;
                    String headerId = stackHeader.getId();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(headerId);
                    Logger2.d(logTag, "filtersRulesSetCriteria: id=" + headerId);
                    RemoteApi api = apiClient.apiService;
                    if (api != null) {
                        String id = stackHeader.getId();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(id);
                        // Only the header id, filter index and criteria id are sent here, not the
                        // rule object.
                        call = api.setRuleCriteria(id, filterIndex, selected);
                    }
                    // Null when the client has no API service; then no request is made and the
                    // RuleCallback is never called.
                    if (call != null) {
                        apiClient.enqueueCall(call, callback);
                    }
                }
            }
        }
    }
}
