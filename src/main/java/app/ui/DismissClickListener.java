/*
 * Dialog click handler that closes the dialog: action codes 0 to 5 cancel it, so a registered
 * cancel listener also runs, and every other code only dismisses it.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    public final int action;

    public DismissClickListener(int action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                // cancel() runs the dialog's cancel listener before dismissing, which a plain
                // dismiss() does not.
                dialogInterface.cancel();
                return;
            case 1:
                dialogInterface.cancel();
                return;
            case 2:
                dialogInterface.cancel();
                return;
            case 3:
                dialogInterface.cancel();
                return;
            case 4:
                dialogInterface.cancel();
                return;
            case 5:
                dialogInterface.cancel();
                return;
            case 6:
                // Code 6 accepts a null dialog interface and then does nothing.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
