/*
 * Callback object that lets a SettingsTabFragment react to three kinds of event from one class: a
 * chosen folder returned by an activity-result launcher, a value picked in a child fragment, and a
 * swipe-to-refresh. mode matters only for the folder result, where it picks library import (2),
 * library backup (3) or adding a library folder (anything else). Each folder action logs the path,
 * shows the loading dialog, and enqueues a server call on the current session with ApiCallback
 * modes 2, 1 and 0 respectively. onFragmentResult and onRefresh ignore mode.
 */
package app.settings;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import app.helpers.SharedHelpers;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import kotlin.jvm.internal.Intrinsics;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import retrofit2.Call;
import unnamed.StringUtils;
import logging.Logger2;

public final class SettingsActionCallback implements SwipeRefreshLayout.OnRefreshListener, androidx.fragment.app.FragmentResultListener, ActivityResultCallback {
    public final SettingsTabFragment fragment;
    /**
     * Read only by onActivityResult; the same instance can still be registered as a refresh or
     * fragment-result listener.
     */
    public final int mode;

    public SettingsActionCallback(SettingsTabFragment settingsTabFragment, int mode) {
        this.mode = mode;
        this.fragment = settingsTabFragment;
    }

    // The chosen folder is imported (mode 2), used for a backup (mode 3) or added as a library folder
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object response) {
        int currentMode = this.mode;
        // Shared by all branches and left null when the session has no API service, which skips
        // the request.
        Call<Void> call = null;
        SettingsTabFragment fragment = this.fragment;
        switch (currentMode) {
            case 2:
                // The response must be a LocalFolder or null; any other type throws
                // ClassCastException here.
                LocalFolder folder = (LocalFolder) response;
                String str = SettingsTabFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null result sends nothing and shows no loading dialog.
                if (folder != null) {
                    Logger2.d(SettingsTabFragment.TAG, "libImport: " + folder.getPath());
                    fragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
                    RemoteApiClient session = SharedHelpers.getCurrentSession();
                    String path = folder.getPath();
                    ApiCallback action = new ApiCallback(fragment, 2);
                    // A folder with a null path throws here before any call is built.
                    Intrinsics.checkNotNullParameter(path, "filePath");
                    Logger2.d(RemoteApiClient.logTag, "settingsImport");
                    RemoteApi client = session.apiService;
                    if (client != null) {
                        call = client.importLocalLibrary(path);
                    }
                    if (call != null) {
                        session.enqueueCall(call, action);
                    }
                    return;
                }
                return;

            case 3:
                LocalFolder folder2 = (LocalFolder) response;
                String str2 = SettingsTabFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same flow as import, but the path goes to the backup endpoint with ApiCallback
                // mode 1.
                if (folder2 != null) {
                    Logger2.d(SettingsTabFragment.TAG, "libBackup: " + folder2.getPath());
                    fragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
                    RemoteApiClient session2 = SharedHelpers.getCurrentSession();
                    String path2 = folder2.getPath();
                    ApiCallback action2 = new ApiCallback(fragment, 1);
                    Intrinsics.checkNotNullParameter(path2, "filePath");
                    Logger2.d(RemoteApiClient.logTag, "settingsBackup");
                    RemoteApi client2 = session2.apiService;
                    if (client2 != null) {
                        call = client2.backupLocalLibrary(path2);
                    }
                    if (call != null) {
                        session2.enqueueCall(call, action2);
                    }
                    return;
                }
                return;

            default:
                LocalFolder folder3 = (LocalFolder) response;
                String str3 = SettingsTabFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reached for any mode other than 2 and 3, including 0 and 1.
                if (folder3 != null) {
                    Logger2.d(SettingsTabFragment.TAG, "addFolder : " + folder3.getPath());
                    fragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
                    RemoteApiClient session3 = SharedHelpers.getCurrentSession();
                    String path3 = folder3.getPath();
                    ApiCallback action3 = new ApiCallback(fragment, 0);
                    Intrinsics.checkNotNullParameter(path3, "folderPath");
                    Logger2.d(RemoteApiClient.logTag, "settingsFolderAddFolder");
                    RemoteApi client3 = session3.apiService;
                    if (client3 != null) {
                        call = client3.addLocalFolder(path3);
                    }
                    if (call != null) {
                        session3.enqueueCall(call, action3);
                    }
                    return;
                }
                return;
        }
    }

    @Override // androidx.fragment.app.w0_2
    public final void onFragmentResult(String key, Bundle result) {
        String tag = SettingsTabFragment.TAG;
        SettingsTabFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(key, "key");
        // getInt gives 0 when selectedId is missing, so a bundle without it still sets value 0.
        int selected = result.getInt("selectedId");
        // Without a data item nothing is sent, though the selection is still logged.
        SettingsItem abstractSettingItem = (SettingsItem) result.getParcelable("data");
        Logger2.d(SettingsTabFragment.TAG, StringUtils.concat("selected= ", selected));
        if (abstractSettingItem != null) {
            // Boxed once so the same Integer goes to both the server request and the
            // SelectedValueUpdater.
            Integer num = selected;
            Logger2.d(SettingsTabFragment.TAG, "setEnumValue");
            fragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
            String settingId = abstractSettingItem.getSettingId();
            // A null setting id is sent as an empty string rather than stopping the request.
            fragment.setSettingValue(settingId == null ? "" : settingId, num, new SelectedValueUpdater(num, fragment));
        }
    }

    @Override // j1.ArtistsResponseCallback
    public final void onRefresh() {
        String tag = SettingsTabFragment.TAG;

        SettingsTabFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // Reloads the fragment's data; the null argument is passed straight to loadData.
        fragment.loadData(null);
    }
}
