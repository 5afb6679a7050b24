/*
 * Handles a click on the dialog's settings button: it marks the button selected, hides it, and
 * shows the applied-settings label only when the selected device model has recommended settings.
 */
package app.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldelin.aremote.appv2.remote.websocket.model.AlertProgressEvent;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {

    public final Button button;
    public final AlertProgressEvent.Show showEvent;
    public final AlertProgressDialogFragment fragment;
    public final TextView settingsLabel;

    public ButtonClickListener(Button button, AlertProgressEvent.Show show, AlertProgressDialogFragment alertProgressDialogFragment, TextView textView) {
        this.button = button;
        this.showEvent = show;
        this.fragment = alertProgressDialogFragment;
        this.settingsLabel = textView;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlertProgressEvent.Show.DeviceModel deviceModel = null;
        String str = AlertProgressDialogFragment.logTag;
        Intrinsics.checkNotNullParameter(this.showEvent, "$showEvent");
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        this.button.setSelected(true);
        Integer selectedModel = this.showEvent.getSelectedModel();
        // Null or -1 means no model is chosen, which leaves deviceModel null and the label hidden.
        if (selectedModel != null && selectedModel.intValue() != -1) {
            // The index comes from this listener's event but is looked up in the fragment's
            // current event, so it must lie within that event's device list; for example,
            // selectedModel 2 reads the third entry.
            AlertProgressEvent.Show fragmentShowEvent = this.fragment.showEvent;
            if (fragmentShowEvent == null) {
                // Fails with UninitializedPropertyAccessException if the fragment has not set its
                // event yet, and the throw after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("mShowEvent");
                throw null;
            }
            ArrayList<AlertProgressEvent.Show.DeviceModel> deviceModels = fragmentShowEvent.getDeviceModels();
            if (deviceModels != null) {
                deviceModel = deviceModels.get(selectedModel.intValue());
            }
        }
        Boolean settings = deviceModel != null ? deviceModel.getHasRecommendedSettings() : null;
        // A missing model and a null flag both count as false.
        boolean booleanValue = settings != null ? settings.booleanValue() : false;
        this.button.setVisibility(View.GONE);
        Intrinsics.checkNotNullExpressionValue(this.settingsLabel, "tvAppliedSettingsLabel");
        settingsLabel.setVisibility(!booleanValue ? View.GONE : View.VISIBLE);
    }
}
