package app.playqueue;

import android.view.View;

import base.ThemedActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peldelin.aremote.appv1.activities.MainActivity;

/**
 * Holds an activity and a kind value for the player sheet's BottomSheetCallback: each settled or
 * moving state lets the main screen switch its action bar between page and player.
 */
public final class ActivityHolder extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public final ThemedActivity activity;

    public ActivityHolder(ThemedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        // kind 0: the v1 main screen, 1: MainActivityV2
        if (kind == 1) {
            com.peldelin.aremote.appv2.activities.MainActivityV2 main = (com.peldelin.aremote.appv2.activities.MainActivityV2) activity;
            main.refreshActionBarBackMenu();
            // the full player (the sheet's child PlayerFragment) shows while the sheet is open
            if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                main.getMMusicPlayerFragment().setPlayqueueMenuVisible(newState == BottomSheetBehavior.STATE_EXPANDED);
            }
        } else {
            ((MainActivity) activity).refreshActionBarBackMenu();
            if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                ((MainActivity) activity).musicPlayerFragment.setPlayqueueMenuVisible(newState == BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
    }
}
