/*
 * Turns the tapped row of the playlist type dialog into a PlaylistType and opens the chooser's
 * name dialog for that type.
 */
package app.ui;

import android.content.DialogInterface;

import com.peldelin.aremote.appv1.remote.model.Playlist;

/** Handles the choice made in the playlist type dialog when creating a new playlist. */
public final class PlaylistTypeClickListener2 implements DialogInterface.OnClickListener {
    public final PlaylistChooserFragment playlistFragment;

    public PlaylistTypeClickListener2(PlaylistChooserFragment playlistFragment) {
        this.playlistFragment = playlistFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The type dialog is closed first, whatever was tapped.
        dialog.dismiss();
        PlaylistChooserFragment fragment = this.playlistFragment;
        // Row 0 is Normal and row 1 Folder; any other value, such as a button index, only closes
        // the dialog.
        switch (which) {
            case 0:
                fragment.showNewPlaylistDialog(Playlist.PlaylistType.Normal);
                break;
            case 1:
                fragment.showNewPlaylistDialog(Playlist.PlaylistType.Folder);
                break;
        }
    }
}
