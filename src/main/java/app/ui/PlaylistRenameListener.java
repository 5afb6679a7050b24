package app.ui;

import app.connect.DeviceSession;
import app.playqueue.ContextMenuClickListener;
import app.reflect.BackendFactoryLookup;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import errors.ErrorType;
import dialogs.ErrorDialogs;

/**
 * A listener used as {@link TextInputCallback} to handle playlist renaming from
 * the playlists panel in {@link PlaylistsFragment}.
 */
public final class PlaylistRenameListener implements ResultCallback, TextInputCallback {
	/**
	 * menuListener.target must be a PlaylistsFragment and menuListener.item a Playlist, or the
	 * casts fail.
	 */
	public final ContextMenuClickListener menuListener;

	public PlaylistRenameListener(ContextMenuClickListener owner) {
		menuListener = owner;
	}

	@Override
	public void onResult(ErrorType errorType, Object response) {
		// Receives the rename result. showError gets every error type, Success included.
		ErrorDialogs.showResult(((PlaylistsFragment) this.menuListener.target).getContext(), errorType);
	}

	/**
	 * Sends the new name for the playlist to the remote.
	 * @param pString name
	 */
	@Override
	public void onTextSubmitted(String pString) {
		DeviceSession.instance.remote
				.editPlaylistDetails(((Playlist) menuListener.item).getId(), pString, null,
						new BackendFactoryLookup(PlaylistRenameListener.this, pString, 15));
	}
}
