/*
 * Single click handler shared by two controls of FolderChooserFragment, with mode picking the
 * action. Mode 0 opens a dialog with a text field for a new file name and passes the field and the
 * fragment to the OK handler. Every other mode sends the fragment's current root folder back to
 * the hosting activity as RESULT_OK and closes it.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import app.ui2.DialogClickListener;
import app.ui2.DismissClickListener;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;
import com.peldelin.aremote.appv2.settingsv2.FolderChooserActivityV2;
import kotlin.jvm.internal.Intrinsics;

public final class FolderClickListener implements android.view.View.OnClickListener {
    public final FolderChooserFragment fragment;
    /**
     * 0 selects the new-file prompt; any other value returns the current folder.
     */
    public final int mode;

    public FolderClickListener(FolderChooserFragment folderChooserFragment, int mode) {
        this.mode = mode;
        this.fragment = folderChooserFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentMode = this.mode;
        FolderChooserFragment folderChooserFragment = this.fragment;
        switch (currentMode) {
            case 0:
                // Prompt for the name of a new file
                String str = FolderChooserFragment.TAG;
                Intrinsics.checkNotNullParameter(folderChooserFragment, "this$0");
                Context context = folderChooserFragment.getContext();
                // A detached fragment has no context, so the click is ignored.
                if (context != null) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle(R.string.v2_folder_newfile);
                    EditText alert = new EditText(context);
                    alertDialogBuilder.setView(alert);
                    // The OK handler receives the EditText itself, so it sees whatever text is
                    // present when OK is pressed.
                    alertDialogBuilder.setPositiveButton(R.string.OK, new DialogClickListener(3, alert, folderChooserFragment));
                    alertDialogBuilder.setNegativeButton(R.string.Cancel, new DismissClickListener(11));
                    alertDialogBuilder.create().show();
                    return;
                }
                return;
            default:
                // Return the current folder to the calling activity
                String str2 = FolderChooserFragment.TAG;
                Intrinsics.checkNotNullParameter(folderChooserFragment, "this$0");
                LocalFolder localFolder = folderChooserFragment.root;
                // With no root folder or no listener set, the click does nothing and the chooser
                // stays open.
                if (localFolder != null) {
                    PlaylistMenuCallback playlistMenuCallback = folderChooserFragment.listener;
                    if (playlistMenuCallback != null) {
                        // The listener must be a FolderChooserActivityV2; any other implementation
                        // fails here with a ClassCastException.
                        Activity activity = (FolderChooserActivityV2) playlistMenuCallback;
                        Intent intent = new Intent();
                        intent.putExtra("ARG_ROOT", localFolder);
                        // The caller has to read the folder back under
                        // "ARG_ROOT".
                        activity.setResult(Activity.RESULT_OK, intent);
                        // Finishing right after setResult delivers the folder to the caller and
                        // closes the chooser.
                        activity.finish();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
