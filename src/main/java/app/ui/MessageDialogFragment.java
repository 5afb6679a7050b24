package app.ui;

import android.app.Dialog;
import android.os.Bundle;

import app.clicks.AlertDialogBuilder;
import app.dialogs.BaseDialogFragment;
import com.peldelin.aremote.R;

/**
 * Shows a title and message by resource id. When n is null, both ids stay 0.
 */
public class MessageDialogFragment extends BaseDialogFragment {
     public int titleId;
     public int messageId;

    public MessageDialogFragment() {

    }

    @Override
    public final void M(Bundle savedInstanceState) {
        super.M(savedInstanceState);
        if (this.n != null) {
            titleId = this.n.getInt("title_id");
            messageId = this.n.getInt("message_id");
        }
    }

    @Override
    public final Dialog r0() {

        AlertDialogBuilder builder = new AlertDialogBuilder(s());
        builder.setTitle(titleId);
        builder.setMessage(messageId);

        // Only an OK button is added; there is no cancel choice.
        DialogClickHandler dialogClickHandler =  new DialogClickHandler(1, this);
        builder.setPositiveButton(R.string.OK, dialogClickHandler);
        return builder.create();
    }

}
