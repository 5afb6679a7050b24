package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;
import com.peldelin.aremote.appv2.settingsv2.FolderChooserActivityV2;

/**
 * Launch contract of the folder chooser (SettingsTabFragment's import, backup and add-folder
 * launchers): the argument's fields go to FolderChooserActivityV2 under the keys it reads, and
 * the folder chosen there comes back under "ARG_ROOT" with RESULT_OK; a cancelled choice gives null.
 */
public final class FolderChooserContract extends ActivityResultContract<FolderChooserArg, LocalFolder> {

    @Override
    public Intent createIntent(Context context, FolderChooserArg input) {
        Intent intent = new Intent(context, FolderChooserActivityV2.class);
        intent.putExtra(FolderChooserActivityV2.ARG_ROOT, input.folder);
        intent.putExtra(FolderChooserActivityV2.ARG_FILE_MODE, input.fileMode);
        intent.putExtra(FolderChooserActivityV2.ARG_ALLOW_NEW, input.allowNew);
        intent.putExtra(FolderChooserActivityV2.ARG_DATA, input.data);
        return intent;
    }

    @Override
    public LocalFolder parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getParcelableExtra(FolderChooserActivityV2.ARG_ROOT);
    }
}
