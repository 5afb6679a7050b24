package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.peldelin.aremote.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs of the v1 settings screen.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /**
     * A titled single-choice list with the current choice checked (-1 checks none). Choosing a row
     * hands its position to listener and closes the dialog; Cancel closes it unchanged.
     */
    public static void showChoiceDialog(Context context, int titleRes, List<? extends CharSequence> labels, int checkedIndex, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleRes);
        builder.setSingleChoiceItems(labels.toArray(new CharSequence[0]), checkedIndex, (dialog, which) -> {
            listener.onClick(dialog, which);
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.Cancel, null);
        builder.show();
    }
}
