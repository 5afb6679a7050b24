/*
 * Turns a JSON reply about a playlist into a Playlist object and posts it, with Success or
 * UnknownError, through f_2 kind 26 on owner.mainHandler. When the reply holds only the playlist's
 * URI, the name and type given to the constructor fill in the rest.
 */
package com.peldelin.aremote.appv1.remote;

import com.peldelin.aremote.appv1.remote.model.Playlist;

import errors.ErrorType;

import java.nio.charset.StandardCharsets;

import logging.Logger2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.ui.MultiCallback;

public final class PlaylistResponseHandler implements BytesCallback {
    public final ResultCallback callback;
    public final String name;
    public final RemoteSync owner;
    public final Playlist.PlaylistType type;

    public PlaylistResponseHandler(RemoteSync owner, MultiCallback callback, String name, Playlist.PlaylistType type) {
        this.owner = owner;
        this.callback = callback;
        this.name = name;
        this.type = type;
    }

    @Override // com.peldelin.aremote.appv1.remote.BytesCallback
    public void onBytes(ErrorType result, byte[] object) {
        byte[] bytes = object;
        ErrorType errorType = ErrorType.UnknownError;
        // A transport failure is left to postIfFailed; when it returns true, handling ends here.
        if (RemoteSync.postIfFailed(this.owner, result, this.callback)) {
            return;
        }
        try {
            JsonObject response = RemoteSync.parseResponse(this.owner, bytes);
            boolean success = response.get("Success").getAsBoolean();
            Logger2.debug("RemoteSync", "success = " + success);
            // Stays null when the reply's "Success" is false, so a failed reply posts UnknownError
            // with no playlist.
            Playlist niu = null;
            ErrorType dispatchResult = success ? ErrorType.Success : errorType;
            if (success) {
                // Use the full playlist when the host sends one, else build it from its URI.
                JsonElement playlistObject = response.get("Playlist");
                if (playlistObject != null && !playlistObject.isJsonNull()) {
                    // The nested JSON element is serialized back to UTF-8 bytes, so the same
                    // parseBody used for whole bodies can read it.
                    niu = (Playlist) this.owner.parseBody(playlistObject.toString().getBytes(StandardCharsets.UTF_8), Playlist.class);
                } else {
                    String playlistId = response.get("PlaylistURI").getAsString();
                    niu = new Playlist();
                    niu.setId(playlistId);
                    niu.setName(this.name);
                    niu.setType(this.type);
                }
            }
            this.owner.mainHandler.post(new android.support.v4.media.f_2(this, dispatchResult, niu, 26));
        } catch (RemoteSyncParseException e) {
            e.printStackTrace();
            // A parse failure reports UnknownError with no playlist through postAlbumsResponse.
            this.owner.postAlbumsResponse(this.callback, errorType, null);
        }
    }
}
