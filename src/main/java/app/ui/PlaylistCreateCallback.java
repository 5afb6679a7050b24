/*
 * Takes the name from a text-input dialog and sends a JSON request with ParentID, Name and Type.
 * The reply goes through PlaylistResponseHandler to a MultiCallback of kind 0, which clears and
 * reloads the chooser on success.
 */
package app.ui;

import app.connect.DeviceSession;
import logging.Logger2;
import com.peldelin.aremote.appv1.remote.PlaylistResponseHandler;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import unnamed.StringUtils;

import java.nio.charset.StandardCharsets;

/**
 * Requests the server to create a new playlist with the entered name
 * in the owner's current folder and reloads the owner's list on success.
 */
public final class PlaylistCreateCallback implements TextInputCallback {
    public final PlaylistChooserFragment owner;
    public final Playlist.PlaylistType type;

    public PlaylistCreateCallback(PlaylistChooserFragment owner, Playlist.PlaylistType type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onTextSubmitted(String name) {
        final RemoteSync remote = DeviceSession.instance.remote;
        String destUri = this.owner.destUri;
        if (destUri == null)
            destUri = null;
        MultiCallback callback = new MultiCallback(0, this);
        Logger2.d("RemoteSync", "createPlaylist: ");
        com.google.gson.JsonObject request = new com.google.gson.JsonObject();
        // Without a destination folder the request falls back to a fixed root parent id.
        request.addProperty("ParentID", destUri == null ? "localdb://playlist/" : destUri);
        request.addProperty("Name", name);
        Playlist.PlaylistType type = this.type;
        // The type is sent as the enum constant's name, such as Normal or Folder.
        request.addProperty("Type", type.name());
        String body = request.toString();
        StringUtils.logConcat(">>>>\n", body, "RemoteSync");
        // The handler also gets the name and type, alongside the MultiCallback that receives the
        // created Playlist.
        remote.sendRequest(276, body.getBytes(StandardCharsets.UTF_8), new PlaylistResponseHandler(remote, callback, name, type));
    }
}
