/*
 * A dialog fragment that shows a title and message, both string resource ids read from its
 * arguments, with a single OK button.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.peldelin.aremote.R;

public class MessageDialogFragment extends DialogFragment {
     public int titleId;
     public int messageId;

    public MessageDialogFragment() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key. Without arguments at all, both ids keep
            // their default 0.
            titleId = getArguments().getInt("title_id");
            messageId = getArguments().getInt("message_id");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleId);
        builder.setMessage(messageId);

        // The OK button's click goes to a DialogClickHandler bound to this dialog.
        DialogClickHandler dialogClickHandler =  new DialogClickHandler(1, this);
        builder.setPositiveButton(R.string.OK, dialogClickHandler);
        return builder.create();
    }

}
