package app.progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.fragment.app.n_2;

/**
 * Simple progress dialog with an optional title and message
 */
public class MessageProgressDialog extends n_2 {

    /**
     * Both stay null unless set from the arguments; a null value is simply not shown.
     */
    public String title = null;
    public String message = null;

    @Override
    public final void M(Bundle savedInstanceState) {
        // The superclass call runs first, then title and message are read from the arguments.
        super.M(savedInstanceState);
        Bundle args = n;
        title = args.getString("title", null);
        message = args.getString("message", null);
        j0_3 = false;
        Dialog dialog = o0;
        if (dialog != null) {
            // Only applies when a dialog already exists at this point.
            dialog.setCancelable(false);
        }
    }

    @Override
    public final Dialog r0() {
        ProgressDialog dialog = new ProgressDialog(u());
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        // Cancelability here is independent of the setting applied in M.
        dialog.setCancelable(true);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

    public static MessageProgressDialog newInstance(
            Context context, @StringRes int message
    ) {
        Bundle args = new Bundle();
        // A message id of 0 means no message, stored as null rather than looked up.
        String messageString = message != 0 ? context.getString(message) : null;
        args.putString("message", messageString);
        // The title is always null from this factory, so only the message can appear.
        args.putString("title", null);

        MessageProgressDialog dialog = new MessageProgressDialog();
        dialog.j0(args);
        return dialog;
    }
}
