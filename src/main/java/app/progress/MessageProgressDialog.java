/*
 * Shows an indeterminate spinner dialog whose title and message come from the fragment arguments.
 * newInstance fills the arguments, onCreate copies them into the public fields, and onCreateDialog
 * reads those fields, so arguments must exist before the fragment is created.
 */
package app.progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

/**
 * Simple progress dialog with an optional title and message
 */
public class MessageProgressDialog extends DialogFragment {

    public String title = null;
    public String message = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be built through
        // newInstance or otherwise given arguments.
        Bundle args = getArguments();
        title = args.getString("title", null);
        message = args.getString("message", null);
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getContext());
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        dialog.setCancelable(true);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

    public static MessageProgressDialog newInstance(
            Context context, @StringRes int message
    ) {
        Bundle args = new Bundle();
        // A resource id of 0 means no message: the bundle then holds null and onCreateDialog
        // leaves the message unset.
        String messageString = message != 0 ? context.getString(message) : null;
        args.putString("message", messageString);
        // Title is always null here, so dialogs from this factory show no title.
        args.putString("title", null);

        MessageProgressDialog dialog = new MessageProgressDialog();
        dialog.setArguments(args);
        return dialog;
    }
}
