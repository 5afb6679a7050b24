/*
 * Click handler for the two trash buttons of LocalTrashFragment. Mode 0 deletes the tracks
 * selected in the fragment's MediaSelectAdapter, and any other mode restores them. Each path joins
 * the selected ids into one string, shows loading, and enqueues the matching RemoteApi call on the
 * current session. The reply goes to a ViewStackCallback of kind 1 for delete or kind 2 for
 * restore.
 */
package app.settings;

import android.view.View;

import java.util.ArrayList;

import app.remote2.LongFormatter;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import logging.Logger2;
import app.helpers.SharedHelpers;
import unnamed.MediaSelectAdapter;

public final class TrashActionClickListener implements View.OnClickListener {
    public final int mode;
    public final LocalTrashFragment owner;

    public TrashActionClickListener(LocalTrashFragment localTrashFragment, int i) {
        this.mode = i;
        this.owner = localTrashFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        retrofit2.Call<Void> call = null;
        LocalTrashFragment localTrashFragment = this.owner;
        // Mode 0 is delete. Every other value takes the restore branch.
        switch (i) {
            case 0:
                String tag = LocalTrashFragment.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localTrashFragment, "this$0");
                String deleteTag = LocalTrashFragment.TAG;
                Logger2.d(deleteTag, "onDeleteTrashClicked");
                MediaSelectAdapter mediaSelectAdapter = localTrashFragment.adapter;
                // With no adapter or an empty selection, the click does nothing and no loading
                // indicator appears.
                if (mediaSelectAdapter != null) {
                    ArrayList selectedIds = mediaSelectAdapter.getSelectedIds();
                    if (selectedIds != null && !selectedIds.isEmpty()) {
                        // The matching hideLoading happens in ViewStackCallback when the reply or
                        // failure arrives.
                        localTrashFragment.showLoading(deleteTag);
                        RemoteApiClient currentSession = SharedHelpers.getCurrentSession();
                        // Kind 1 tells ViewStackCallback this reply comes from a delete request.
                        ViewStackCallback viewStackCallback = new ViewStackCallback(localTrashFragment, 1);
                        // The ids are joined with commas, with no prefix or suffix. A limit of -1
                        // means no truncation, so the ellipsis is never added. Three selected ids
                        // give the shape a,b,c, each part formatted by LongFormatter.forDelete.
                        String deleteIds = kotlin.collections.CollectionsKt.joinToString(selectedIds, ",", "", "", -1, "...", LongFormatter.forDelete);
                        RemoteApi remoteApi = currentSession.apiService;
                        if (remoteApi != null) {
                            call = remoteApi.removeTrashedTracks(deleteIds);
                        }
                        if (call != null) {
                            currentSession.enqueueCall(call, viewStackCallback);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Restore mirrors delete but uses LongFormatter.forRestore and restoreTrashedTracks.
            default:
                String fragmentTag = LocalTrashFragment.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localTrashFragment, "this$0");
                String restoreTag = LocalTrashFragment.TAG;
                Logger2.d(restoreTag, "onRestoreTrashClicked");
                MediaSelectAdapter restoreAdapter = localTrashFragment.adapter;
                if (restoreAdapter != null) {
                    ArrayList restoreIds = restoreAdapter.getSelectedIds();
                    if (restoreIds != null && !restoreIds.isEmpty()) {
                        localTrashFragment.showLoading(restoreTag);
                        RemoteApiClient restoreSession = SharedHelpers.getCurrentSession();
                        // Kind 2 routes the reply to ViewStackCallback's restore branch.
                        ViewStackCallback restoreCallback = new ViewStackCallback(localTrashFragment, 2);
                        String joinedRestoreIds = kotlin.collections.CollectionsKt.joinToString(restoreIds, ",", "", "", -1, "...", LongFormatter.forRestore);
                        RemoteApi restoreApi = restoreSession.apiService;
                        if (restoreApi != null) {
                            call = restoreApi.restoreTrashedTracks(joinedRestoreIds);
                        }
                        if (call != null) {
                            restoreSession.enqueueCall(call, restoreCallback);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
