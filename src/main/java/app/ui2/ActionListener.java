package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.Playqueue;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;

import java.util.List;

import app.helpers.SharedHelpers;
import dialogs.ErrorDialogs;
import errors.ErrorType;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rows of a playlist's action menu on a stack screen (StackItemActionHandler.showPlaylistActions).
 * which is the tapped row; actionIds maps it to the action: 1 play all, 2 play after the current
 * track, 3 add at the end, 4 edit mode on/off, 5 rename, 6 move, 7 delete, 8 favourite on/off.
 */
public final class ActionListener implements DialogInterface.OnClickListener {
    public final List<Integer> actionIds;
    public final StackItemActionHandler owner;
    public final StackViewItem selectedItem;
    public final ToggleSettingsHost host;
    public final Context context;
    public final Playlist playlist;
    public final StackHeader stackHeader;
    public final Boolean isFavorite;
    public final NavigationItem navItem;

    public ActionListener(List<Integer> actionIds, StackItemActionHandler owner, StackViewItem selectedItem,
                          ToggleSettingsHost host, Context context, Playlist playlist, StackHeader stackHeader,
                          Boolean isFavorite, NavigationItem navItem) {
        this.actionIds = actionIds;
        this.owner = owner;
        this.selectedItem = selectedItem;
        this.host = host;
        this.context = context;
        this.playlist = playlist;
        this.stackHeader = stackHeader;
        this.isFavorite = isFavorite;
        this.navItem = navItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (actionIds.get(which)) {
            case 1:
                play(Playqueue.PlayqueueAction.replace);
                return;
            case 2:
                play(Playqueue.PlayqueueAction.playNext);
                return;
            case 3:
                play(Playqueue.PlayqueueAction.addToEnd);
                return;
            case 4: {
                // The row reads OK while editing is on: a tap switches editing to the other state.
                Boolean checked = host.getChecked();
                host.setVisible(checked == null || !checked);
                return;
            }
            case 5:
                rename();
                return;
            case 6:
                // As in the playlists list: the move starts with no destination, mode 2, the playlist as payload.
                owner.movePlaylist(playlist, null, 2, playlist);
                return;
            case 7:
                new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.folder_delete_confirm, playlist.getTitle()))
                        .setPositiveButton(R.string.folder_delete_action, (d, w) ->
                                SharedHelpers.getCurrentSession().deletePlaylist(playlist, new Result(null)))
                        .setNegativeButton(R.string.Cancel, null)
                        .show();
                return;
            case 8:
                if (isFavorite != null) {
                    owner.openNavigation(host, stackHeader, navItem, !isFavorite);
                }
                return;
            default:
        }
    }

    private void play(Playqueue.PlayqueueAction action) {
        if (selectedItem != null) {
            owner.playItem(action, selectedItem, null, null);
        }
    }

    /** Asks for the new title (prefilled with the current one); the page shows it once the player took it. */
    private void rename() {
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(R.string.v2_folder_rename_text);
        editText.setText(playlist.getTitle());
        new AlertDialog.Builder(context)
                .setTitle(R.string.v2_playlist_rename_title)
                .setView(editText)
                .setPositiveButton(R.string.v2_folder_rename_action, (d, w) -> {
                    String title = editText.getText().toString();
                    SharedHelpers.getCurrentSession().renamePlaylist(playlist, title, new Result(title));
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /** Result of a rename (newTitle set: the page takes the new title) or a delete (the screens reload); a failure is shown. */
    private final class Result implements Callback<Void> {
        private final String newTitle;

        Result(String newTitle) {
            this.newTitle = newTitle;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (!response.isSuccessful()) {
                ErrorDialogs.showError(context, ErrorType.UnknownError);
                return;
            }
            if (newTitle != null) {
                host.setText(newTitle);
            } else {
                owner.reset();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            ErrorDialogs.showError(context, ErrorType.ConnectionError);
        }
    }
}
