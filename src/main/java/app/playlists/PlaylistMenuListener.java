/*
 * Runs the command picked from a playlist's action menu in the playlists fragment. The captured
 * list maps each menu row to a command code. The handler dismisses the dialog, looks up the code
 * for the tapped row and switches on it: three codes queue the playlist's tracks, and the others
 * open, rename, move or delete the playlist. The rename and delete commands open a second dialog
 * whose buttons carry the work on through PlaylistActions and DialogClickListener.
 */
package app.playlists;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.ui.DismissClickListener;

import app.ui2.DialogClickListener;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.Playqueue;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PlaylistMenuListener implements DialogInterface.OnClickListener {
    /**
     * Command codes indexed by menu row; the elements must be Numbers, and the list must have at
     * least as many entries as the menu has rows, or get throws.
     */
    public final ArrayList actions;
    public final PlaylistsFragment owner;
    public final Playlist playlist;

    public PlaylistMenuListener(ArrayList actions, PlaylistsFragment owner, Playlist playlist) {
        this.actions = actions;
        this.owner = owner;
        this.playlist = playlist;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList actions = this.actions;
        Intrinsics.checkNotNullParameter(actions, "$listCmd");
        PlaylistsFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Playlist playlist = this.playlist;
        Intrinsics.checkNotNullParameter(playlist, "$playlist");

        // The menu is dismissed first for every command, including unknown codes.
        dialog.dismiss();

        // which is a row position, not a code. For example, with actions [3, 4, 6], tapping the
        // second row gives which 1 and code 4, which opens the rename dialog.
        Object command = actions.get(which);
        Intrinsics.checkNotNullExpressionValue(command, "listCmd[which]");

        switch (((Number) command).intValue()) {
            case 0:
                // Codes 0 to 2 differ only in the play queue action: replace, play next or add to
                // end.
                owner.addTracksToPlayqueue(playlist, Playqueue.PlayqueueAction.replace);
                return;
            case 1:
                owner.addTracksToPlayqueue(playlist, Playqueue.PlayqueueAction.playNext);
                return;
            case 2:
                owner.addTracksToPlayqueue(playlist, Playqueue.PlayqueueAction.addToEnd);
                return;
            case 3:
                NavigationItem rootItem = playlist.getDetailNavItem();
                // A playlist without a detail navigation item, or an owner without a listener,
                // makes this command a no-op.
                if (rootItem != null) {
                    PlaylistNavigationListener listener = owner.listener;
                    if (listener != null) {
                        listener.openNavItem(rootItem, rootItem.getName());
                    }
                }
                return;

            case 4:
                Context context = owner.getContext();
                String prefillText = playlist.getTitle();
                // Kind 1 makes the entered name rename this playlist.
                PlaylistActions app = new PlaylistActions(1, playlist, owner);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                Context builderContext = builder.getContext();
                final EditText editText = new EditText(builderContext);
                ViewGroup container = new FrameLayout(builderContext);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.text_margin), 0, context.getResources().getDimensionPixelSize(R.dimen.text_margin), 0);
                editText.setLayoutParams(params);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setSingleLine(true);
                editText.setHint(com.peldelin.aremote.R.string.v2_folder_rename_text);
                // The field starts with the current title, so pressing OK without changes sends
                // the same name back.
                editText.setText(prefillText);
                builder.setTitle(com.peldelin.aremote.R.string.v2_folder_rename_title);

                container.addView(editText);
                builder.setView(container);

                // Mode 2 falls to the default branch of InputDialogClickListener, which behaves
                // like its other modes.
                builder.setPositiveButton(com.peldelin.aremote.R.string.v2_folder_rename_action, new InputDialogClickListener(editText, context, app, 2));
                builder.setNegativeButton(R.string.Cancel, new DismissClickListener(5));
                builder.create();
                builder.show();
                editText.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                return;

            case 5:
                PlaylistNavigationListener navigationListener = owner.listener;
                if (navigationListener != null) {
                    // Passes no destination, mode 2, and the playlist itself as the payload.
                    navigationListener.movePlaylist(playlist, null, 2, playlist);
                }
                return;

            case 6:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(owner.requireContext());
                builder2.setMessage(owner.getString(R.string.folder_delete_confirm, playlist.getTitle()));
                // Deletion happens only from the confirmation dialog's positive button, through a
                // DialogClickListener built with 2, the playlist and the owner.
                builder2.setPositiveButton(R.string.folder_delete_action, new DialogClickListener(2, playlist, owner));
                builder2.setNegativeButton(R.string.Cancel, new app.ui2.DismissClickListener(10));
                builder2.show();
                return;

            // Unknown codes only dismiss the menu.
            default:
                return;
        }
    }
}
