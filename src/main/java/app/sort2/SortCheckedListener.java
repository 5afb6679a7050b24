/*
 * Switch listener for SortDialog when type is 0: each toggle flips the dialog's sortOptionActive,
 * reports the new value to the parent fragment manager as a "sort" result with a "bool" extra, and
 * redraws the dialog. In that case the tag must be the SortDialog itself, because it is cast
 * without a check.
 */
package app.sort2;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.peldelin.aremote.appv2.remote.model.SortSettings;
import com.google.android.material.chip.Chip;

import kotlin.jvm.internal.Intrinsics;

public final class SortCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object tag;

    public SortCheckedListener(int type, Object tag) {
        this.type = type;
        this.tag = tag;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object obj = this.tag;
        switch (this.type) {
            case 0:
                SortDialog dialog = (SortDialog) obj;
                int style = SortDialog.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The flag is flipped from the stored setting, not from isChecked; with no
                // settings the old value is taken as false, so true is sent.
                SortSettings currentSettings = dialog.sortSettings;
                boolean sortOptionActive;
                if (currentSettings != null) {
                    sortOptionActive = currentSettings.getSortOptionActive();
                } else {
                    sortOptionActive = false;
                }
                SortSettings sortSettings = dialog.sortSettings;
                if (sortSettings != null) {
                    sortSettings.setSortOptionActive(!sortOptionActive);
                }
                Bundle bundle = new Bundle();
                bundle.putString("action", "sort");
                bundle.putBoolean("bool", !sortOptionActive);
                // Posted under the dialog's requestKey, the same key the bake and revert results
                // use.
                dialog.getParentFragmentManager().setFragmentResult(dialog.requestKey, bundle);
                // Runs after the setting changes so the views show the new state.
                dialog.updateViews();
                return;
            default:
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null; // Chip keeps its own listener private
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
