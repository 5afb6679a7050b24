/*
 * Starts playlist creation when clicked. In mode 0 with a local-database destination, the user
 * picks Normal or Folder from a dialog. In mode 0 with any other destination, a Normal playlist is
 * started directly. In any other mode, a Folder playlist is started.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.Playlist;

public final class PlaylistTypeClickListener implements View.OnClickListener {
    public final PlaylistChooserFragment owner;

    public PlaylistTypeClickListener(PlaylistChooserFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        final PlaylistChooserFragment fragment = owner;
        if (fragment.mode == 0) {
            if (RemoteSync.isLocalDbUrl(fragment.destUri)) {
                final String[] entries = new String[]{fragment.getString(R.string.playlist_chooser_Normal),
                        fragment.getString(R.string.playlist_chooser_Folder)};
                AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
                dialog.setTitle(R.string.playlist_chooser_select_type_title);
                // PlaylistTypeClickListener2 handles the chosen item, and DialogClickHandler with
                // code 2 handles cancel.
                dialog.setItems(entries, new PlaylistTypeClickListener2(fragment));
                dialog.setNegativeButton(R.string.Cancel, new DialogClickHandler(2, fragment));
                dialog.show();
            } else {
                fragment.showNewPlaylistDialog(Playlist.PlaylistType.Normal);
            }
        } else {
            fragment.showNewPlaylistDialog(Playlist.PlaylistType.Folder);
        }
    }
}
