/*
 * Dialog button listener that only closes its dialog; kind tells the places that create it apart
 * but does not change what happens, except in one case. Every kind calls dismiss except kind 11,
 * used with the folder chooser, which calls cancel.
 */
package app.ui2;

import android.content.DialogInterface;

import com.peldelin.aremote.appv2.activities.MainActivityV2;

import app.rendavan.RendaVanFragment;
import app.playlists.PlaylistChooserFragment;
import app.playlists.PlaylistsFragment;
import app.settings.FolderChooserFragment;
import app.settings.SettingsTabFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 15 have their own cases; any other value takes the default, which also
     * dismisses.
     */
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                int selection = MainActivityV2.defaultSelection;
                dialogInterface.dismiss();
                return;
            }
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            case 4:
                dialogInterface.dismiss();
                return;
            case 5:
                dialogInterface.dismiss();
                return;
            case 6:
                dialogInterface.dismiss();
                return;
            case 7: {
                int defaultValue = RendaVanFragment.DEFAULT_INT;
                dialogInterface.dismiss();
                return;
            }
            case 8: {
                String tag = PlaylistChooserFragment.TAG;
                dialogInterface.dismiss();
                return;
            }
            case 9: {
                int resultNone = PlaylistsFragment.RESULT_NONE;
                dialogInterface.dismiss();
                return;
            }
            case 10: {
                int resultNone = PlaylistsFragment.RESULT_NONE;
                dialogInterface.dismiss();
                return;
            }
            case 11: {
                String tag = FolderChooserFragment.TAG;
                // cancel rather than dismiss: Android runs the dialog's OnCancelListener, if one
                // is set, and then dismisses it.
                dialogInterface.cancel();
                return;
            }
            case 12: {
                String tag = SettingsTabFragment.TAG;
                dialogInterface.dismiss();
                return;
            }
            case 13: {
                String tag = SettingsTabFragment.TAG;
                dialogInterface.dismiss();
                return;
            }
            case 14: {
                String tag = SettingsTabFragment.TAG;
                dialogInterface.dismiss();
                return;
            }
            case 15: {
                String tag = SettingsTabFragment.TAG;
                dialogInterface.dismiss();
                return;
            }
            default: {
                String tag = SettingsTabFragment.TAG;
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
