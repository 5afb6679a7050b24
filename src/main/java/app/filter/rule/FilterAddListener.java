/*
 * Click handler for the add row, with two modes chosen by action. Action 0 adds a filter, and any
 * other value adds a rule. Both paths show a loading dialog on the host FiltersFragment and read
 * the current session and the fragment's stack header. They send a request keyed by the header id
 * and enqueue it with a FiltersCallback bound to the fragment, which receives the resulting
 * FiltersSettings.
 */
package app.filter.rule;

import android.view.View;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.FiltersSettings;
import com.peldelin.aremote.appv2.remote.model.StackHeader;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.helpers.SharedHelpers;
import logging.Logger2;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;

public final class FilterAddListener implements View.OnClickListener {

    /**
     * 0 selects addFilter; every other value, such as 1 from AddRuleHolder, selects addFilterRule.
     */
    public final int action;
    public final FiltersAdapter owner;

    public FilterAddListener(FiltersAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View it) {
        Call<FiltersSettings> call;
        FiltersCallback callback;
        StackHeader stackHeader;
        RemoteApiClient session;
        FiltersFragment targetListener;
        FiltersFragment filtersFragment;
        switch(action) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The adapter's host must be a FiltersFragment; unlike the row listener, this path
                // has no null check on it.
                targetListener = (FiltersFragment) owner.host;
                Logger2.debug("e0", "FiltersMainAdapter_onFilterAdd");
                // The progress dialog is shown before the request is built, so the callback is
                // expected to dismiss it.
                targetListener.showProgress(R.string.v2_msg_loading, "progress_dialog_load");
                session = SharedHelpers.getCurrentSession();
                stackHeader = targetListener.stackHeader;
                // Kotlin's checkNotNull fails fast, so a click before the fragment has a stack
                // header stops here instead of sending a request without an id.
                Intrinsics.checkNotNull(stackHeader);
                // The second argument is 0 in both branches, so filter and rule additions report
                // back through the same callback mode.
                callback = new FiltersCallback(targetListener, 0);
                String id = stackHeader.getId();
                Intrinsics.checkNotNull(id);
                Logger2.debug(RemoteApiClient.logTag, "filtersAdd: id=" + id);
                RemoteApi api = session.apiService;
                // When the session has no API service, call stays null and nothing is enqueued.
                if (api != null) {
                    String requestId = stackHeader.getId();
                    Intrinsics.checkNotNull(requestId);
                    call = api.addFilter(requestId);
                } else {
                    call = null;
                }
                if (call != null) {
                    // Runs asynchronously; the result arrives through the callback, so onClick
                    // returns straight away.
                    session.enqueueCall(call, callback);
                    return;
                }
                return;
            default:
                FiltersAdapter adapter = owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                filtersFragment = (FiltersFragment) adapter.host;
                Logger2.debug("e0", "FiltersMainAdapter_onRuleAdd");
                filtersFragment.showProgress(R.string.v2_msg_loading, "progress_dialog_load");
                RemoteApiClient session2 = SharedHelpers.getCurrentSession();
                StackHeader stackHeader2 = filtersFragment.stackHeader;
                Intrinsics.checkNotNull(stackHeader2);
                // Uses the same callback mode as the filter branch, because adding a rule also
                // returns a full FiltersSettings.
                FiltersCallback callback2 = new FiltersCallback(filtersFragment, 0);
                String id2 = stackHeader2.getId();
                Intrinsics.checkNotNull(id2);
                Logger2.debug(RemoteApiClient.logTag, "filtersAddRule: id=" + id2);
                RemoteApi api2 = session2.apiService;
                if (api2 != null) {
                    String requestId2 = stackHeader2.getId();
                    Intrinsics.checkNotNull(requestId2);
                    // Sends the same stack id as the filter branch and differs only in the
                    // endpoint.
                    call = api2.addFilterRule(requestId2);
                } else {
                    call = null;
                }
                if (call != null) {
                    session2.enqueueCall(call, callback2);
                    return;
                }
                return;
        }
    }
}
