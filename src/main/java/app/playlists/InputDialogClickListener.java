/*
 * Handles the OK button of a one-line text input dialog. It reads the typed text, hides the soft
 * keyboard for the edit field, and passes the text to a TextInputCallback such as PlaylistActions.
 * The three mode branches contain the same steps, so the mode value does not change the outcome;
 * the chooser builds this listener with mode 0 and the rename dialog with mode 2.
 */
package app.playlists;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class InputDialogClickListener
        implements DialogInterface.OnClickListener
{
    public final int mode;
    public final Context context;
    public final EditText editText;
    /**
     * May be null; in that case the keyboard is still hidden but the typed text is discarded.
     */
    public final TextInputCallback callback;

    public InputDialogClickListener(
            EditText editText,
            Context context,
            TextInputCallback callback,
            int mode)
    {
        this.mode = mode;
        this.editText = editText;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onClick(
            DialogInterface dialog, int which)
    {
        switch (mode) {
            case 0: {
                // The text is read before the keyboard is hidden. The button index in which is
                // ignored, so attaching this listener to another dialog button would also deliver
                // the text.
                String playlistName = editText.getText().toString();
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                if (callback != null) {
                    callback.onTextEntered(playlistName);
                }
                break;
            }
            case 1: {
                String playlistName = editText.getText().toString();
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                if (callback != null) {
                    callback.onTextEntered(playlistName);
                }
                break;
            }
            default: {
                String playlistName = editText.getText().toString();
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                if (callback != null) {
                    callback.onTextEntered(playlistName);
                }
                break;
            }
        }
    }
}
