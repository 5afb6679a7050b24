/*
 * Builds the Wi-Fi-disabled alert and keeps the attached context in host, so that the positive
 * button's handler (DialogClickHandler kind 4) can reach the hosting activity; host is set on
 * attach and cleared on detach.
 */
package app.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.peldelin.aremote.R;

import app.ui.DialogClickHandler;

/**
 * Shown by ConnectActivity when Wi-Fi is off: its button turns Wi-Fi on and tells the activity
 * (host) when that worked.
 */
public class AlertDialogFragment extends DialogFragment {
    public Context host;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to an activity it has left.
        host = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancel has no listener, so that button only closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.wifi_disabled_title)
                .setMessage(R.string.wifi_disabled_message)
                .setPositiveButton(R.string.wifi_enable, new DialogClickHandler(4, this))
                .setNegativeButton(R.string.Cancel, null)
                .create();
    }
}
