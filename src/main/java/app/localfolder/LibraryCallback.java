/*
 * Routes a remote response to one of several fragments, chosen by the integer kind fixed at
 * construction. Kind 0 drives the local folder screen: it clears the fragment's pendingUpdate flag
 * and loading state. On a usable reply it builds a DeviceSettingsAdapter from the returned items,
 * the folder list for the current mode and the stored selected folder, and opens the first path
 * folder. Kind 1 forwards the outcome to a PdfFragment through runOnUiThread. Any other kind
 * ignores success and shows a connection error from a StackViewFragment on failure.
 */
package app.localfolder;

import app.stack.PdfFragment;
import app.stack.PdfLoadRunnable;
import stack.StackViewFragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.remote2.ResponseCallback;

import app.tasks.DispatchRunnable;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolder;
import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolderId;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import dialogs.ErrorDialogs;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

import logging.Logger2;

import unnamed.DeviceSettingsAdapter;

import kotlin.collections.CollectionsKt;

import errors.ErrorType;

public final class LibraryCallback implements ResponseCallback {
    /**
     * Selects the branch in both callbacks; the target must match it (0 a LocalFolderFragment, 1 a
     * PdfFragment, others a StackViewFragment) or the cast inside the branch fails.
     */
    public final int kind;
    public final Fragment target;

    public LibraryCallback(int i, Fragment fragment) {
        this.kind = i;
        this.target = fragment;
    }

    @Override // app.remote2.ResponseCallback
    public final void onSuccess(Response apiResponse) {
        int i = this.kind;
        Fragment fragment = this.target;
        switch (i) {
            case 0:
                LocalFolderFragment localFolderFragment = (LocalFolderFragment) fragment;
                // Cleared before any other check so a detached fragment or a bad reply still lets
                // the next request start; PageLoadCallback sets it to true before issuing the
                // request that lands here.
                localFolderFragment.pendingUpdate = false;
                String str = LocalFolderFragment.TAG;
                localFolderFragment.clearLoading(str);
                // If the fragment is no longer added, the reply is dropped with no dialog.
                if (localFolderFragment.isAdded()) {
                    if (apiResponse.raw().isSuccessful()) {
                        StackViewItemResponse stackViewItemResponse = (StackViewItemResponse) apiResponse.body();
                        // A null body on a successful status is dropped silently, with no dialog.
                        if (stackViewItemResponse != null) {
                            localFolderFragment.itemsResponse = stackViewItemResponse;
                            Logger2.debug(str, "updateTitle");
                            // The adapter gets its own ArrayList copy of the response items rather
                            // than the response's list.
                            ArrayList copyToArrayList = new ArrayList(stackViewItemResponse.getItems());
                            // In genre mode the genre folder list is used, otherwise the browse
                            // list; the selected-folder key below follows the same choice.
                            List folderList = localFolderFragment.genreMode ? SettingsStore.instance.getGenreFolderList() : SettingsStore.instance.getFolderBrowseList();
                            boolean genreMode = localFolderFragment.genreMode;
                            LocalLibraryFolderId id;
                            // Selected folder for the current mode; unreadable stored values count as none
                            if (genreMode) {
                                SettingsStore settingsStore = SettingsStore.instance;
                                String string = settingsStore.preferences.getString("KEY_FOLDER_MODE_GENRE_SELECTED", null);
                                if (string != null) {
                                    try {
                                        // A malformed stored JSON string makes Gson throw, which
                                        // is caught and treated as no selection.
                                        id = (LocalLibraryFolderId) settingsStore.gson.fromJson(string, LocalLibraryFolderId.class);
                                    } catch (Exception e) {
                                        id = null;
                                    }
                                } else {
                                    id = null;
                                }
                            } else {
                                SettingsStore settingsStore = SettingsStore.instance;
                                String string = settingsStore.preferences.getString("V2_KEY_FOLDER_BROWSE_SELECTED", null);
                                if (string != null) {
                                    try {
                                        id = (LocalLibraryFolderId) settingsStore.gson.fromJson(string, LocalLibraryFolderId.class);
                                    } catch (Exception e) {
                                        id = null;
                                    }
                                } else {
                                    id = null;
                                }
                            }
                            ArtistRowAdapter artistRowAdapter = new ArtistRowAdapter(localFolderFragment);
                            // Both icon arguments are the genre drawable in genre mode and both
                            // null otherwise; for example genreMode false gives
                            // getFolderBrowseList, the V2_KEY_FOLDER_BROWSE_SELECTED key and two
                            // nulls.
                            Integer valueOf = localFolderFragment.genreMode ? Integer.valueOf(R.drawable.v2_ic_genre) : null;
                            Integer valueOf2 = localFolderFragment.genreMode ? Integer.valueOf(R.drawable.v2_ic_genre) : null;
                            DeviceSettingsAdapter deviceSettingsAdapter = new DeviceSettingsAdapter(copyToArrayList, folderList, id, artistRowAdapter, valueOf, valueOf2);
                            // Assigned before the list check, so the fragment keeps the new
                            // adapter even if the throw below follows.
                            localFolderFragment.adapter = deviceSettingsAdapter;
                            EmptyRecyclerView emptyRecyclerView = localFolderFragment.list;
                            // A null list means the view was never set up; an
                            // UninitializedPropertyAccessException naming mList is thrown instead
                            // of attaching the adapter.
                            if (emptyRecyclerView != null) {
                                emptyRecyclerView.setAdapter(deviceSettingsAdapter);
                                DeviceSettingsAdapter deviceSettingsAdapter2 = localFolderFragment.adapter;
                                // Reads back the adapter just built, so the first of its
                                // pathFolders is opened right after the list is filled, the same
                                // step HeaderUpdateCallback takes.
                                LocalLibraryFolder localLibraryFolder = deviceSettingsAdapter2 != null ? (LocalLibraryFolder) CollectionsKt.firstOrNull((List) deviceSettingsAdapter2.pathFolders) : null;
                                if (localLibraryFolder != null) {
                                    LocalFolderFragment.openFolderDetail(localFolderFragment, localLibraryFolder);
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mList");
                            throw null;
                        }
                        return;
                    }
                    // Reached for an unsuccessful HTTP status while the fragment is still added.
                    ErrorDialogs.showError(localFolderFragment.getContext(), ErrorType.UnknownError);
                    return;
                }
                return;
            case 1:
                PdfFragment pdfFragment = (PdfFragment) fragment;
                Activity activity = pdfFragment.getActivity();
                // A fragment with no activity drops the response; otherwise the response is handed
                // to the fragment on the UI thread.
                if (activity != null) {
                    activity.runOnUiThread(new DispatchRunnable(6, pdfFragment, apiResponse));
                    return;
                }
                return;
            // Kinds other than 0 and 1 do nothing with a successful response.
            default:
                return;
        }
    }

    @Override // app.remote2.ResponseCallback
    public final void onFailure(Throwable th) {
        ErrorType errorType = ErrorType.ConnectionError;
        int i = this.kind;
        Fragment fragment = this.target;
        switch (i) {
            case 0:
                // Each branch rejects a null throwable with an exception before doing anything
                // else.
                Intrinsics.checkNotNullParameter(th, "t");
                th.printStackTrace();
                LocalFolderFragment localFolderFragment = (LocalFolderFragment) fragment;
                // Reset here as on success so a failed item load does not block the next request
                // from PageLoadCallback.
                localFolderFragment.pendingUpdate = false;
                localFolderFragment.clearLoading(LocalFolderFragment.TAG);
                ErrorDialogs.showError(localFolderFragment.getContext(), errorType);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(th, "t");
                PdfFragment pdfFragment = (PdfFragment) fragment;
                Activity activity = pdfFragment.getActivity();
                // As on success, the PDF failure is only passed on when the fragment still has an
                // activity.
                if (activity != null) {
                    activity.runOnUiThread(new PdfLoadRunnable(pdfFragment, 1));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(th, "t");
                th.printStackTrace();
                // Unlike kind 0, this branch touches no loading state; it only prints the trace
                // and shows the connection error.
                ErrorDialogs.showError(((StackViewFragment) fragment).getContext(), errorType);
                return;
        }
    }
}
