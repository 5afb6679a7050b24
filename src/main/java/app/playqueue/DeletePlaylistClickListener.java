/*
 * Button handler for a playlist dialog. Kind 0 dismisses the dialog and asks the remote to delete
 * the playlist held in the owner's item, with the reply going to a PlayNextCallback. Every other
 * kind only dismisses.
 */
package app.playqueue;

import android.content.DialogInterface;

import analytics.crashlytics.PlayNextCallback;

import app.connect.DeviceSession;
import app.search.DialogItemListener;

import com.peldelin.aremote.appv1.remote.model.Playlist;

public final class DeletePlaylistClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DialogItemListener owner;

    public DeletePlaylistClickListener(DialogItemListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            default:
                dialog.dismiss();
                return;
            case 0:
                dialog.dismiss();
                // The playlist is read from owner.item at click time, so it reflects whatever the
                // owner holds when the button is pressed.
                DeviceSession.instance.remote.deletePlaylist(((Playlist) owner.item).getId(), new PlayNextCallback(27, this));
        }
    }
}
