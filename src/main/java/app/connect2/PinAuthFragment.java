/*
 * PIN entry screen that ConnectResultListener adds after pairing succeeds. It reads the protocol
 * from ARG_PROTOCOL and attaches a MultiCallback of kind 8 for the entered PIN. The host must
 * implement PinAuthFragmentListener. The soft keyboard is shown for the PIN field on resume and
 * hidden on pause.
 */
package app.connect2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.peldelin.aremote.R;

import app.alert.BaseFragment;
import app.ui.MultiCallback;

public class PinAuthFragment extends BaseFragment {
    /**
     * Set in onAttach and cleared in onDetach.
     */
    public PinAuthFragmentListener listener;
    public PinEntryEditText pinEdit;
    /**
     * Stays null when there are no arguments.
     */
    public String protocol;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PinAuthFragmentListener) {
            this.listener = (PinAuthFragmentListener) context;
            return;
        }
        throw new RuntimeException(context + " must implement PinAuthFragmentListener");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.protocol = bundle2.getString("ARG_PROTOCOL");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.v2_fragment_pinauth, viewGroup, false);
        inflate.findViewById(R.id.vwPinEdit);
        this.pinEdit = (PinEntryEditText) inflate.findViewById(R.id.etPinEntry);

        PinEntryEditText pinEdit2 = this.pinEdit;
        if (pinEdit2 != null) {
            // The PIN listener is set only if the field is found, but onPause and onResume use
            // pinEdit without a null check, so the layout must contain etPinEntry.
            pinEdit2.setOnPinEnteredListener(new MultiCallback(8, this));
        }
        return inflate;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        ((InputMethodManager) requireContext().getSystemService("input_method")).hideSoftInputFromWindow(this.pinEdit.getWindowToken(), 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After focusing the field, the keyboard is requested twice: once through the field's
        // context with no flags, then with SHOW_FORCED through the fragment's context.
        PinEntryEditText pinEntryEditText = this.pinEdit;
        // Focus comes first because showSoftInput acts on the focused view.
        pinEntryEditText.requestFocus();
        ((InputMethodManager) pinEntryEditText.getContext().getSystemService("input_method")).showSoftInput(pinEntryEditText, 0);
        ((InputMethodManager) requireContext().getSystemService("input_method")).showSoftInput(this.pinEdit, InputMethodManager.SHOW_FORCED);
    }
}
