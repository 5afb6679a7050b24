/*
 * Dialog button handler for per-folder actions on a SettingsTabFragment, with mode choosing the
 * action. Mode 0 asks the server to resync the folder. Mode 1 opens a confirmation dialog whose
 * positive button is another instance in mode 2, and any other mode asks the server to remove the
 * folder. Both server paths dismiss the current dialog, show the shared loading dialog, then
 * enqueue the call on the current session with an ApiCallback whose number differs per action (9
 * for resync, 4 for remove).
 */
package app.settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import app.helpers.SharedHelpers;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.ui2.DismissClickListener;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsLocalFolder;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import logging.Logger2;

public final class FolderDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 is resync, 1 is confirm removal, and anything else is remove.
     */
    public final int mode;
    public final SettingsLocalFolder folder;
    public final SettingsTabFragment fragment;

    public FolderDialogListener(SettingsTabFragment fragment, SettingsLocalFolder folder, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int currentMode = this.mode;

        SettingsLocalFolder folder = this.folder;
        SettingsTabFragment fragment = this.fragment;

        String str = SettingsTabFragment.TAG;
        // Starts null and is only filled when the session has an API service, so a missing service
        // means no request.
        Call<Void> unitCall = null;

        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(folder, "$folder");
                // The tapped dialog is closed first, then the loading dialog takes its place.
                dialog.dismiss();

                fragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
                RemoteApiClient session = SharedHelpers.getCurrentSession();
                String path = folder.getPath();
                ApiCallback action = new ApiCallback(fragment, 9);
                // A null path from the folder stops here with an exception before any request is
                // built.
                Intrinsics.checkNotNullParameter(path, "folderPath");

                Logger2.d(RemoteApiClient.logTag, "settingsFolderResyncFolder");
                RemoteApi client = session.apiService;

                if (client != null) {
                    unitCall = client.resyncLocalFolder(path);
                }

                if (unitCall != null) {
                    session.enqueueCall(unitCall, action);
                }
                return;
            case 1:
                // Ask for confirmation; the positive button removes the folder (mode 2)
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(folder, "$folder");
                dialog.dismiss();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.requireContext());
                String removeConfirmationText = folder.getRemoveConfirmationText();
                // A missing confirmation text is shown as an empty message instead of null.
                alertDialogBuilder.setMessage(removeConfirmationText == null ? "" : removeConfirmationText);

                String removeConfirmationButton = folder.getRemoveConfirmationButton();
                // The confirmation's positive button reuses this class in mode 2, which falls
                // through to the default removal branch.
                FolderDialogListener listener = new FolderDialogListener(fragment, folder, 2);
                alertDialogBuilder.setPositiveButton(removeConfirmationButton, listener);

                alertDialogBuilder.setNegativeButton(R.string.Cancel, new DismissClickListener(16));
                alertDialogBuilder.show();
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(folder, "$folder");
                dialog.dismiss();

                fragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
                RemoteApiClient session2 = SharedHelpers.getCurrentSession();
                String folderPath = folder.getPath();
                ApiCallback action2 = new ApiCallback(fragment, 4);
                Intrinsics.checkNotNullParameter(folderPath, "folderPath");

                Logger2.d(RemoteApiClient.logTag, "settingsFolderRemoveSyncFolder");
                RemoteApi client2 = session2.apiService;
                if (client2 != null) {
                    unitCall = client2.removeLocalFolder(folderPath);
                }

                // Same guard as the resync branch: without an API service the removal request is
                // never sent.
                if (unitCall != null) {
                    session2.enqueueCall(unitCall, action2);
                }
                return;
        }
    }
}
