/*
 * Handles the retrofit outcome of the fragment's requests, with the fixed type code choosing the
 * reaction. Types 0 and 1 take a fetched RuleRow into the fragment and redraw it; type 1 also
 * builds and installs the list adapter, and type 0 also posts a BroadcastEvent. Any other type,
 * such as the 2 that saveRuleValue passes, only posts a BroadcastEvent on success. Failures show a
 * connection error, and non-2xx responses show an unknown error.
 */
package app.filter.rule;

import app.alert.BaseFragment;
import errors.ErrorType;
import logging.Logger2;
import app.ui2.MultiTypeAdapter;
import dialogs.ErrorDialogs;
import com.peldelin.aremote.appv2.managers.BroadcastEvent;
import com.peldelin.aremote.appv2.remote.model.RuleRow;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

public final class RuleCallback implements retrofit2.Callback {
    // Selects which of the fragment's requests this callback answers
    public final int type;
    /**
     * Retrofit on Android delivers callbacks on the main thread, which is where the fragment's
     * view updates are allowed.
     */
    public final FilterRuleFragment fragment;

    public RuleCallback(FilterRuleFragment filterRuleFragment, int type) {
        this.type = type;
        this.fragment = filterRuleFragment;
    }

    @Override // t9.j_2
    public final void onFailure(retrofit2.Call call, Throwable throwable) {
        int type = this.type;
        FilterRuleFragment filterRuleFragment = this.fragment;
        switch (type) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog(filterRuleFragment);
                throwable.printStackTrace();
                ErrorDialogs.showError(filterRuleFragment.getContext(), ErrorType.ConnectionError);
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog(filterRuleFragment);
                throwable.printStackTrace();
                ErrorDialogs.showError(filterRuleFragment.getContext(), ErrorType.ConnectionError);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "t");
                throwable.printStackTrace();
                ErrorDialogs.showError(filterRuleFragment.getContext(), ErrorType.ConnectionError);
                return;
        }
    }

    @Override // t9.j_2
    public final void onResponse(retrofit2.Call call, retrofit2.Response apiResponse) {
        int type = this.type;
        FilterRuleFragment filterRuleFragment = this.fragment;
        switch (type) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                BaseFragment.loadProgressDialog(filterRuleFragment);
                // isSuccessful is true only for 2xx codes. A null body then throws from
                // checkNotNull, and a body that is not a RuleRow would fail the cast.
                if (apiResponse.raw().isSuccessful()) {
                    Object body = apiResponse.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    filterRuleFragment.rule = (RuleRow) body;
                    Logger2.d(FilterRuleFragment.TAG, "sendRefreshData");
                    // Type 0 posts the event before redrawing, so listeners are told about the new
                    // rule before this form shows it.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BroadcastEvent());
                    filterRuleFragment.refreshRuleViews();
                    return;
                }
                ErrorDialogs.showError(filterRuleFragment.getContext(), ErrorType.UnknownError);
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                BaseFragment.loadProgressDialog(filterRuleFragment);
                if (apiResponse.raw().isSuccessful()) {
                    Object body = apiResponse.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    filterRuleFragment.rule = (RuleRow) body;
                    // Storing the new adapter on the fragment lets a later onCreateView reattach
                    // it instead of fetching again.
                    MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(filterRuleFragment.rule, filterRuleFragment);
                    EmptyRecyclerView emptyRecyclerView = filterRuleFragment.recyclerView;
                    if (emptyRecyclerView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                        throw null;
                    }
                    emptyRecyclerView.setAdapter(multiTypeAdapter);
                    filterRuleFragment.adapter = multiTypeAdapter;
                    filterRuleFragment.refreshRuleViews();
                    return;
                }
                ErrorDialogs.showError(filterRuleFragment.getContext(), ErrorType.UnknownError);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                // The default type calls no loadProgressDialog, matching saveRuleValue, which
                // shows no loading indicator.
                if (apiResponse.raw().isSuccessful()) {
                    Logger2.d(FilterRuleFragment.TAG, "sendRefreshData");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BroadcastEvent());
                    return;
                }
                ErrorDialogs.showError(filterRuleFragment.getContext(), ErrorType.UnknownError);
                return;
        }
    }
}
