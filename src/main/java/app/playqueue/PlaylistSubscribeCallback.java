/*
 * Reply and text-input handler for a playlist dialog owned by a DialogItemListener. As a result
 * callback, it passes every reply to handleResult, which shows the outcome on the owner's host
 * activity. As a text callback, it sends the submitted text to the remote as the playlist's new
 * name, and that reply goes to a BackendFactoryLookup carrying this object.
 */
package app.playqueue;

import app.connect.DeviceSession;
import app.reflect.BackendFactoryLookup;
import app.search.DialogItemListener;
import app.ui.TextInputCallback;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Playlist;

import dialogs.ErrorDialogs;

import errors.ErrorType;

public final class PlaylistSubscribeCallback implements ResultCallback, TextInputCallback {
    public final int kind;
    public final DialogItemListener owner;

    public PlaylistSubscribeCallback(DialogItemListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(ErrorType error, Object content) {
        switch (kind) {
            default:
                // Both arms call handleResult. The split by kind happens there.
                handleResult(error);
                return;
            case 0:
                handleResult(error);
        }
    }

    public final void handleResult(ErrorType error) {
        switch (kind) {
            default:
                ErrorDialogs.showResult((MainActivity) owner.host, error);
                // The subscribed flag flips only when the reply is Success, and only after the
                // result is shown. For example, true becomes false. Kind 0 never changes the flag.
                if (error == ErrorType.Success) {
                    ((Playlist) owner.item).setSubscribed(!((Playlist) owner.item).isSubscribed());
                }
                return;
            case 0:
                ErrorDialogs.showResult((MainActivity) owner.host, error);
        }
    }

    @Override
    public final void onTextSubmitted(String str) {
        // This renames the owner's current playlist by its id. The submitted string is passed both
        // to the remote and to the reply handler, with code 13.
        DeviceSession.instance.remote.renamePlaylist(
                ((Playlist) owner.item).getId(),
                str,
                null,
                new BackendFactoryLookup(
                        this,
                        str,
                        13
                )
        );
    }
}
