package com.peldelin.aremote.appv1.remote;

import com.peldelin.aremote.appv1.remote.model.Playlist;

import errors.ErrorType;

import java.nio.charset.StandardCharsets;

import logging.Logger2;
import m6.s_2;
import m6.u_2;
import app.ui.MultiCallback;

/**
 * Turns a reply into a Playlist and posts it to the caller through mainHandler.
 */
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
        if (RemoteSync.postIfFailed(this.owner, result, this.callback)) {
            return;
        }
        try {
            u_2 response = RemoteSync.parseResponse(this.owner, bytes);
            boolean success = response.q("Success").f();
            Logger2.debug("RemoteSync", "success = " + success);
            // Stays null when the host reports failure, so the callback then gets UnknownError and
            // no playlist.
            Playlist niu = null;
            ErrorType dispatchResult = success ? ErrorType.Success : errorType;
            if (success) {
                // Use the full playlist when the host sends one, else build it from its URI.
                s_2 playlistObject = (u_2) response.a.get("Playlist");
                if (playlistObject != null) {
                    // The embedded Playlist entry is turned back into UTF-8 bytes so parseBody can
                    // read it like a packet body.
                    niu = (Playlist) this.owner.parseBody(playlistObject.toString().getBytes(StandardCharsets.UTF_8), Playlist.class);
                } else {
                    String playlistId = response.q("PlaylistURI").l();
                    niu = new Playlist();
                    niu.setId(playlistId);
                    // The fallback carries the name and type given with the request, not values
                    // from the host.
                    niu.setName(this.name);
                    niu.setType(this.type);
                }
            }
            this.owner.mainHandler.post(new android.support.v4.media.f_2(this, dispatchResult, niu, 26));
        } catch (RemoteSync.ParseException e) {
            e.printStackTrace();
            this.owner.postAlbumsResponse(this.callback, errorType, null);
        }
    }
}
