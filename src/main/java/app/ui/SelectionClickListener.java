/*
 * Click handler for SelectionDialogFragment. Codes 0 (radio list) and 1 (plain list) report the
 * tapped index to the dialog's target fragment. Any other code, used by the Cancel button, just
 * dismisses.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

public final class SelectionClickListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final SelectionDialogFragment dialogFragment;

    public SelectionClickListener(SelectionDialogFragment dialogFragment, int action) {
        this.action = action;
        this.dialogFragment = dialogFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        SelectionDialogFragment dialogFragment = this.dialogFragment;
        switch (action) {
            case 0: {
                int defaultIndex = SelectionDialogFragment.DEFAULT_INDEX;
                dialogFragment.getClass();
                // When B(true) is null, nothing is delivered and q0 is not called. Otherwise the
                // result carries Activity.RESULT_OK and the clicked index under
                // "selected".
                if (dialogFragment.getTargetFragment() != null) {
                    // The extra is put on the host activity's own intent object, which then serves
                    // as the result data. The dialog closes only after the result is delivered, so
                    // without a target it stays open.
                    dialogFragment.getTargetFragment().onActivityResult(dialogFragment.getTargetRequestCode(), Activity.RESULT_OK, dialogFragment.getActivity().getIntent().putExtra("selected", which));
                    dialogFragment.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                int defaultIndex = SelectionDialogFragment.DEFAULT_INDEX;
                dialogFragment.getClass();
                // Same delivery as the radio list; only the item layout differs.
                if (dialogFragment.getTargetFragment() != null) {
                    dialogFragment.getTargetFragment().onActivityResult(dialogFragment.getTargetRequestCode(), Activity.RESULT_OK, dialogFragment.getActivity().getIntent().putExtra("selected", which));
                    dialogFragment.dismiss();
                    return;
                }
                return;
            }
            default:
                // Cancel closes the dialog without notifying the target fragment.
                dialogInterface.dismiss();
                return;
        }
    }
}
