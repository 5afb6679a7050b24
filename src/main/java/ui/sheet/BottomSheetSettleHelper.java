/*
 * Schedules a settle run for a bottom sheet's view. postSettle records the target state and hands
 * settleRunnable, together with the view held in S, to f0_2.m. The settling flag stops later calls
 * from passing the runnable again; the flag is not cleared in this class.
 */
package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import i0.f0_2;
import i0.x0_2;

import java.util.WeakHashMap;

public final class BottomSheetSettleHelper {
    public final BottomSheetBehavior sheet;
    public boolean settling;
    public int state;
    public final androidx.activity.e_2 settleRunnable = new androidx.activity.e_2(21, this);

    public BottomSheetSettleHelper(BottomSheetBehavior bottomSheetBehavior) {
        this.sheet = bottomSheetBehavior;
    }

    public final void postSettle(int i) {
        WeakHashMap weakHashMap;
        // Without a live view reference in S the call is dropped and state stays unchanged.
        if (this.sheet.S != null && this.sheet.S.get() != null) {
            this.state = i;
            // While settling is true, a call only overwrites state and posts nothing more.
            if (!this.settling) {
                View view = (View) this.sheet.S.get();
                androidx.activity.e_2 runnable = this.settleRunnable;
                weakHashMap = x0_2.a;
                f0_2.m(view, runnable);
                this.settling = true;
            }
        }
    }
}
