/*
 * Opens one of two rating prompts when a view is tapped: a store rating dialog or a feedback
 * dialog, each with yes and no buttons handled by RatingDialogClickListener. The rating dialog
 * wires listener types 2 and 3 and the feedback dialog wires types 0 and 1, so each button lands
 * in its matching branch there.
 */
package app.stack;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.peldelin.aremote.R;

public final class RatingPromptClickListener implements View.OnClickListener {
    public final int type;
    public final MainStackFragment owner;

    public RatingPromptClickListener(MainStackFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        MainStackFragment owner = this.owner;
        // 0 asks for a store rating, any other type asks for feedback
        switch (type) {
            case 0: {
                Context context = owner.getContext();
                // A fragment without a context is not attached, so no dialog can be built and the
                // tap is ignored; the feedback branch does the same.
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.appRating_rate_title);
                    builder.setMessage(R.string.appRating_rate_text_android);
                    builder.setPositiveButton(R.string.appRating_rate_yes, new RatingDialogClickListener(owner, 2));
                    builder.setNegativeButton(R.string.appRating_rate_no, new RatingDialogClickListener(owner, 3));
                    builder.show();
                }
                return;
            }
            default: {
                Context context = owner.getContext();
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.appRating_feedback_title);
                    builder.setMessage(R.string.appRating_feedback_text);
                    builder.setPositiveButton(R.string.appRating_feedback_yes, new RatingDialogClickListener(owner, 0));
                    builder.setNegativeButton(R.string.appRating_feedback_no, new RatingDialogClickListener(owner, 1));
                    builder.show();
                }
                return;
            }
        }
    }
}
