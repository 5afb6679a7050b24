package app.search;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.connect.DeviceSession;
import app.playqueue.DeletePlaylistClickListener;
import app.playqueue.PlaylistSubscribeCallback;
import app.playqueue.ServiceResultCallback;
import app.ui.DialogClickListener2;
import app.ui.DismissClickListener;
import app.ui.PlaylistBrowser;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.MediaKind;
import com.peldelin.aremote.appv1.remote.QueueAddMode;
import com.peldelin.aremote.appv1.remote.model.Playlist;

import java.util.List;

/**
 * The "more" menu of a playlist's track list (PlaylistBrowser). The menu's labels and action codes
 * are parallel lists: the tapped row picks its code. 1 plays the playlist (replacing the queue), 2
 * plays it after the current track, 3 adds it to the end of the queue, 4 switches the list's edit
 * mode, 5 renames, 6 moves it to another folder, 7 deletes it after a confirmation, 8 subscribes to
 * a public playlist (or unsubscribes), 9 shows its filters.
 */
public final class DialogItemListener implements DialogInterface.OnClickListener {
    /** The main activity that shows the menu. */
    public final Object host;
    public final List<Integer> actions;
    /** The playlist the menu is about. */
    public final Object item;
    public final PlaylistBrowser browser;

    public DialogItemListener(Context host, List<Integer> actions, Playlist item, PlaylistBrowser browser) {
        this.host = host;
        this.actions = actions;
        this.item = item;
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainActivity activity = (MainActivity) this.host;
        Playlist playlist = (Playlist) this.item;
        switch (this.actions.get(which)) {
            case 1:
                DeviceSession.instance.remote.addTracksToPlayQueue(playlist.getId(), null, null,
                        QueueAddMode.replace, null, new ServiceResultCallback(this, 0));
                return;
            case 2:
                DeviceSession.instance.remote.addTracksToPlayQueue(playlist.getId(), null, null,
                        QueueAddMode.playNext, null, new ServiceResultCallback(this, 1));
                return;
            case 3:
                DeviceSession.instance.remote.addTracksToPlayQueue(playlist.getId(), null, null,
                        QueueAddMode.addToEnd, null, new ServiceResultCallback(this, 1));
                return;
            case 4:
                this.browser.setEditMode(!this.browser.editMode);
                return;
            case 5:
                showRenameDialog(activity, playlist);
                return;
            case 6:
                // Mode 2 is the chooser's move mode: the playlist goes to the folder picked there.
                activity.launchPlaylistChooser(playlist.getId(), playlist.getName(), null, 2, playlist);
                return;
            case 7: {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.folder_delete_confirm, playlist.getName()));
                builder.setPositiveButton(R.string.OK, new DeletePlaylistClickListener(this, 0));
                builder.setNegativeButton(R.string.Cancel, new DeletePlaylistClickListener(this, 1));
                builder.show();
                return;
            }
            case 8:
                // A public playlist is subscribed to as a favorite; the callback flips the local flag
                // once the player confirms.
                DeviceSession.instance.remote.setFavorite(playlist.getId(), MediaKind.playlist,
                        !playlist.isSubscribed(), new PlaylistSubscribeCallback(this, 1));
                return;
            case 9:
                activity.showPlaylistById(playlist);
                // as the filters menu item: the list reloads when its view is made again
                this.browser.reloadPending = true;
                return;
            default:
        }
    }

    /** A text field holding the current name; submitting it sends the new name. */
    private void showRenameDialog(MainActivity activity, Playlist playlist) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Context context = builder.getContext();
        EditText editText = new EditText(context);
        FrameLayout container = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.text_margin);
        params.setMargins(margin, 0, margin, 0);
        editText.setLayoutParams(params);
        editText.setInputType(1);
        editText.setSingleLine(true);
        editText.setHint(R.string.folder_rename_text);
        editText.setText(playlist.getName());
        container.addView(editText);
        builder.setTitle(R.string.folder_rename_title);
        builder.setView(container);
        builder.setPositiveButton(R.string.folder_rename_action, new DialogClickListener2(editText, activity, new PlaylistSubscribeCallback(this, 1), 2));
        builder.setNegativeButton(R.string.Cancel, new DismissClickListener(2));
        builder.show();
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
