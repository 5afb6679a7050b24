/*
 * Closes the dialog on every click; kind 0 also asks the remote device to remove the playlist held
 * by the owning context-menu listener.
 */
package app.ui;

import android.content.DialogInterface;

import app.connect.DeviceSession;
import app.playqueue.ContextMenuClickListener;
import com.peldelin.aremote.appv1.remote.model.Playlist;

/**
 * Dialog click listener; kind 0 deletes the playlist, any other kind only dismisses the dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final ContextMenuClickListener owner;

	public DialogClickListener(ContextMenuClickListener owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0:
				dialog.dismiss();
				// The playlist ID comes from the owner's item, and the remote's reply goes to a
				// MultiCallback of kind 2.
				DeviceSession.instance.remote
						.removePlaylist(((Playlist) owner.item).getId(), new MultiCallback(2, this));
				break;

			default:
				dialog.dismiss();
		}
	}
}
