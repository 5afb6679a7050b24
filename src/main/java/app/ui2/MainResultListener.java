/*
 * Receives activity results for the main activity: an OK settings result closes the main activity,
 * and an OK history result can show a fragment the history screen left behind. That fragment is
 * handed over through the static HistoryActivityV2.pushedFragment, which this listener clears on
 * every OK history result, so the fragment is shown at most once.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.player.HistoryActivityV2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import logging.Logger2;

/**
 * Kind 0 handles the settings screen result. Any other kind handles the history screen result.
 * Any code other than Activity.RESULT_OK is ignored.
 */
public final class MainResultListener implements ActivityResultCallback<ActivityResult> {
    public final MainActivityV2 activity;
    /**
     * 0 selects the settings handling; every other value selects the history handling.
     */
    public final int kind;

    public MainResultListener(MainActivityV2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        int kind = this.kind;
        MainActivityV2 mainActivityV2 = this.activity;
        switch (kind) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                int selection = MainActivityV2.defaultSelection;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Logger2.debug(mainActivityV2.logTag, "onSettingsClicked => Result OK");
                    // Finishing the main activity is the whole reaction to an OK result from
                    // settings.
                    mainActivityV2.finish();
                    return;
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                int selection = MainActivityV2.defaultSelection;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    // valueOf is non-null whenever a data intent came back, whether the extra is
                    // true or false, so only the presence of the intent is tested below.
                    Boolean valueOf = intent != null ? Boolean.valueOf(intent.getBooleanExtra("parentFragment", false)) : null;
                    Fragment fragment = HistoryActivityV2.pushedFragment;
                    // The static handoff is cleared before the checks, so a fragment left behind
                    // is never shown by a later result.
                    HistoryActivityV2.pushedFragment = null;
                    if (valueOf != null && fragment != null) {
                        BottomSheetBehavior bottomSheetBehavior = mainActivityV2.mBottomSheetBehavior;
                        // 3 and 4 are BottomSheetBehavior STATE_EXPANDED and STATE_COLLAPSED, so
                        // an expanded sheet is collapsed before the fragment appears.
                        if (bottomSheetBehavior.getState() == 3) {
                            bottomSheetBehavior.setState(4);
                        }
                        mainActivityV2.showFragment(fragment);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
