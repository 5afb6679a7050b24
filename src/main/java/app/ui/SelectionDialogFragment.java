/*
 * Dialog that lets the user pick one string from a list, shown as radio choices or as a plain
 * list. The chosen index goes back to the target fragment through SelectionClickListener.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;

import com.peldelin.aremote.R;

public class SelectionDialogFragment extends DialogFragment {
    public static final int DEFAULT_INDEX;
    public String[] items;
    public boolean radioMode;
    /**
     * -1 until onCreate reads the arguments.
     */
    public int selectedIndex = -1;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are required. list supplies the items, selected gives the pre-checked index
        // with -1 meaning none, and radioMode defaults to true.
        this.items = getArguments().getStringArray("list");
        this.selectedIndex = getArguments().getInt("selected", -1);
        this.radioMode = getArguments().getBoolean("radioMode", true);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onDetach() {
        super.onDetach();
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(R.string.select_category);
        if (this.radioMode) {
            String[] items = this.items;
            int selected = this.selectedIndex;
            SelectionClickListener selectionClickListener = new SelectionClickListener(this, 0);
            // In radio mode a tap reports at once; there is no OK button.
            alertDialogBuilder.setSingleChoiceItems(items, selected, selectionClickListener);
        } else {
            alertDialogBuilder.setItems(this.items, new SelectionClickListener(this, 1));
        }
        // Cancel uses code 2, which only dismisses.
        alertDialogBuilder.setNegativeButton(R.string.Cancel, new SelectionClickListener(this, 2));
        return alertDialogBuilder.create();
    }
}
