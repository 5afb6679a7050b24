/*
 * Acts on the results posted by the sort dialog and handles pull-to-refresh for
 * SortCriteriasFragment2. The "action" string picks the work: "bake" and "revert" send the
 * matching request for the owner's stack header through the current session, while "sort" and
 * "sortGrouping" store the "bool" flag in the owner's settings and send it with setSortSettings.
 * Any other action, or a missing one, is ignored, and every branch that sends a request first
 * checks that the owner's stackHeader is non-null.
 */
package app.sort2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.peldelin.aremote.appv2.remote.model.SortSettings;
import com.peldelin.aremote.appv2.remote.model.StackHeader;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.helpers.SharedHelpers;
import logging.Logger2;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

public final class SortResultListener implements SwipeRefreshLayout.OnRefreshListener, FragmentResultListener {

    public final SortCriteriasFragment2 owner;

    public SortResultListener(SortCriteriasFragment2 sortCriteriasFragment2) {
        this.owner = sortCriteriasFragment2;
    }

    @Override
    public final void onFragmentResult(String key, Bundle bundle) {
        String string = bundle.getString("action");
        if (Intrinsics.areEqual(string, "bake")) {
            Logger2.log(SortCriteriasFragment2.TAG, "ACTION_BAKE");
            // The call is made only when the session has an api service; otherwise nothing is sent
            // and the callback never runs.
            RemoteApiClient client = SharedHelpers.getCurrentSession();
            StackHeader stackHeader = owner.stackHeader;
            Intrinsics.checkNotNull(stackHeader);
            // The second SortCallback argument is 3 here and 0 in every other branch.
            SortCallback callback = new SortCallback(owner, 3);
            String clientTag = RemoteApiClient.TAG;
            String id = stackHeader.getId();
            Intrinsics.checkNotNull(id);
            Logger2.debug(clientTag, "sendSortBake: id=".concat(id));
            RemoteApi api = client.apiService;
            Call call = null;
            if (api != null) {
                String headerId = stackHeader.getId();
                Intrinsics.checkNotNull(headerId);
                call = api.sortBake(headerId);
            }
            if (call != null) {
                client.enqueue(call, callback);
            }
        } else if (Intrinsics.areEqual(string, "revert")) {
            Logger2.log(SortCriteriasFragment2.TAG, "ACTION_REVERT");
            RemoteApiClient client = SharedHelpers.getCurrentSession();
            StackHeader stackHeader = owner.stackHeader;
            Intrinsics.checkNotNull(stackHeader);
            // Mirrors bake, but calls sortRevert and builds its callback with 0.
            SortCallback callback = new SortCallback(owner, 0);
            String clientTag = RemoteApiClient.TAG;
            String id = stackHeader.getId();
            Intrinsics.checkNotNull(id);
            Logger2.debug(clientTag, "sendSortRevert: id=".concat(id));
            RemoteApi api = client.apiService;
            Call call = null;
            if (api != null) {
                String headerId = stackHeader.getId();
                Intrinsics.checkNotNull(headerId);
                call = api.sortRevert(headerId);
            }
            if (call != null) {
                client.enqueue(call, callback);
            }
        } else if (Intrinsics.areEqual(string, "sort")) {
            Logger2.log(SortCriteriasFragment2.TAG, "ACTION_SORT");
            boolean enabled = bundle.getBoolean("bool");
            SortCriteriasAdapter sortCriteriasAdapter = owner.adapter;
            SortSettings sortSettings = owner.sortSettings;
            if (sortSettings != null) {
                // The owner's settings take the new flag first, so edit mode is re-applied and the
                // criteria rows are rebound against the updated settings before the request goes
                // out.
                sortSettings.setSortOptionActive(Boolean.valueOf(enabled));
                owner.setEditMode(owner.editMode);
                if (sortCriteriasAdapter != null) {
                    sortCriteriasAdapter.sortSettings = sortSettings;
                    sortCriteriasAdapter.notifyDataSetChanged();
                }
                Boolean sortOptionActive = sortSettings.getSortOptionActive();
                RemoteApiClient client = SharedHelpers.getCurrentSession();
                StackHeader stackHeader = owner.stackHeader;
                Intrinsics.checkNotNull(stackHeader);
                // Only the sort flag is passed; the second and third setting arguments are null,
                // and FALSE is the fifth argument.
                client.setSortSettings(stackHeader, sortOptionActive, null, null, Boolean.FALSE, new SortCallback(owner, 0));
            }
        } else if (Intrinsics.areEqual(string, "sortGrouping")) {
            Logger2.log(SortCriteriasFragment2.TAG, "ACTION_SORT_GROUPING");
            boolean enabled = bundle.getBoolean("bool");
            SortSettings sortSettings = owner.sortSettings;
            // With no owner settings the toggle is dropped: nothing is stored or sent.
            if (sortSettings != null) {
                sortSettings.setSortGroupingActive(Boolean.valueOf(enabled));
                Boolean sortGroupingActive = sortSettings.getSortGroupingActive();
                RemoteApiClient client = SharedHelpers.getCurrentSession();
                StackHeader stackHeader = owner.stackHeader;
                Intrinsics.checkNotNull(stackHeader);
                // Mirrors the sort branch with the grouping flag in the second slot, but without
                // re-applying edit mode or refreshing the adapter.
                client.setSortSettings(stackHeader, null, sortGroupingActive, null, Boolean.FALSE, new SortCallback(owner, 0));
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh reloads the settings through the owner.
        this.owner.loadSortSettings();
    }
}
