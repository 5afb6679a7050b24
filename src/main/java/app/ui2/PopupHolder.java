/*
 * Pairs a popup window with the MainActivityV2 it belongs to, so both can be passed around as one
 * value whose fields are non-null and never reassigned.
 */
package app.ui2;

import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.peldelin.aremote.appv2.activities.MainActivityV2;

public final class PopupHolder {

    @NonNull
    public final PopupWindow popupWindow;
    @NonNull
    public final MainActivityV2 activity;

    public PopupHolder(@NonNull PopupWindow popupWindowIn, @NonNull MainActivityV2 activityIn) {
        popupWindow = popupWindowIn;
        activity = activityIn;
    }
}
