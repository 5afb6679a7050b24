/*
 * Handles replies to requests sent through RemoteSync, with kind picking how each reply is read.
 * As a BytesCallback it receives the raw reply body and its transport result. Depending on kind,
 * it forwards that result unchanged, checks the JSON "Success" flag, or parses an ArtistsResponse.
 * In each case it posts the delivery to owner.mainHandler through a ResultDispatchRunnable or f_2
 * that calls back into this object's target. As a ResultCallback it stores a list of items on a
 * StreamingService target and broadcasts the streaming services status, so target has to match the
 * path that runs.
 */
package com.peldelin.aremote.appv1.remote;

import com.peldelin.aremote.appv1.remote.model.ArtistsResponse;
import com.peldelin.aremote.appv1.remote.model.StreamingService;

import errors.ErrorType;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import com.google.gson.JsonObject;

public final class PacketResponseHandler implements BytesCallback, ResultCallback {
    // Selects the response handling in onBytes.
    public final int kind;
    public final RemoteSync owner;
    /**
     * Cast to StreamingService in onResult, and to ResultCallback by onBytes and by the runnables
     * it posts.
     */
    public final Object target;

    public PacketResponseHandler(RemoteSync owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override // com.peldelin.aremote.appv1.remote.ResultCallback
    public void onResult(ErrorType result, Object object) {
        // The cast comes before the result check, so even on failure the object has to be a List
        // or null.
        List items = (List) object;
        // On success the received list becomes the service's items; otherwise the items are set to
        // an empty list. The broadcast follows in both cases.
        if (result == ErrorType.Success) {
            ((StreamingService) this.target).setItems(items);
        } else {
            ((StreamingService) this.target).setItems(new ArrayList());
        }
        this.owner.sendBroadcastAction("com.peldelin.remote.streamingServicesStatus");
    }

    @Override // com.peldelin.aremote.appv1.remote.BytesCallback
    public void onBytes(ErrorType result, byte[] object) {
        byte[] bytes = object;
        // Success and UnknownError are the only two results that the JSON-checking kinds dispatch.
        ErrorType errorType = ErrorType.Success;
        ErrorType errorType2 = ErrorType.UnknownError;
        switch (this.kind) {
            case 0:
                Logger2.info("RemoteSync", "onResponse");
                // Kinds 0 to 9 ignore the body and pass the transport result on unchanged. Kind n
                // is posted as dispatch kind n + 9, so kind 3 is posted as 12, which calls the
                // target's onResult with a null object.
                this.owner.mainHandler.post(new ResultDispatchRunnable(this, result, 9));
                return;
            case 1:
                Logger2.info("RemoteSync", "onResponse");
                this.owner.mainHandler.post(new ResultDispatchRunnable(this, result, 10));
                return;
            case 2:
                Logger2.info("RemoteSync", "onResponse");
                this.owner.mainHandler.post(new ResultDispatchRunnable(this, result, 11));
                return;
            case 3:
                Logger2.info("RemoteSync", "onResponse");
                this.owner.mainHandler.post(new ResultDispatchRunnable(this, result, 12));
                return;
            case 4:
                Logger2.info("RemoteSync", "onResponse");
                this.owner.mainHandler.post(new ResultDispatchRunnable(this, result, 13));
                return;
            case 5:
                Logger2.info("RemoteSync", "onResponse");
                this.owner.mainHandler.post(new ResultDispatchRunnable(this, result, 14));
                return;
            case 6:
                Logger2.info("RemoteSync", "onResponse");
                this.owner.mainHandler.post(new ResultDispatchRunnable(this, result, 15));
                return;
            case 7:
                Logger2.info("RemoteSync", "onResponse");
                this.owner.mainHandler.post(new ResultDispatchRunnable(this, result, 16));
                return;
            case 8:
                Logger2.info("RemoteSync", "onResponse");
                this.owner.mainHandler.post(new ResultDispatchRunnable(this, result, 17));
                return;
            case 9:
                Logger2.info("RemoteSync", "onResponse");
                this.owner.mainHandler.post(new ResultDispatchRunnable(this, result, 18));
                return;
            case 10:
                // When postIfFailed returns true, the reply is not parsed and nothing more is
                // posted here.
                if (RemoteSync.postIfFailed(this.owner, result, (ResultCallback) this.target)) {
                    return;
                }
                try {
                    // parseResponse turns the body into a JsonObject; a RemoteSyncParseException
                    // from it skips the dispatch below.
                    JsonObject response = RemoteSync.parseResponse(this.owner, bytes);
                    // The reply counts as a success only when its "Success" member is true; for
                    // example, {"Success": false} dispatches UnknownError.
                    boolean success = response.get("Success").getAsBoolean();
                    Logger2.debug("RemoteSync", "success = " + success);
                    ErrorType dispatchResult = success ? errorType : errorType2;
                    // Kinds 10 to 14 post dispatch kinds 19 to 23 in the same order.
                    this.owner.mainHandler.post(new ResultDispatchRunnable(this, dispatchResult, 19));
                    return;
                } catch (RemoteSyncParseException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed goes to postAlbumsResponse with UnknownError
                    // and no payload, instead of to the dispatch runnable.
                    this.owner.postAlbumsResponse((ResultCallback) this.target, errorType2, null);
                    return;
                }
            case 11:
                if (RemoteSync.postIfFailed(this.owner, result, (ResultCallback) this.target)) {
                    return;
                }
                try {
                    JsonObject response2 = RemoteSync.parseResponse(this.owner, bytes);
                    boolean success2 = response2.get("Success").getAsBoolean();
                    Logger2.debug("RemoteSync", "success = " + success2);
                    ErrorType dispatchResult2 = success2 ? errorType : errorType2;
                    this.owner.mainHandler.post(new ResultDispatchRunnable(this, dispatchResult2, 20));
                    return;
                } catch (RemoteSyncParseException e2) {
                    e2.printStackTrace();
                    this.owner.postAlbumsResponse((ResultCallback) this.target, errorType2, null);
                    return;
                }
            case 12:
                if (RemoteSync.postIfFailed(this.owner, result, (ResultCallback) this.target)) {
                    return;
                }
                try {
                    JsonObject response3 = RemoteSync.parseResponse(this.owner, bytes);
                    boolean success3 = response3.get("Success").getAsBoolean();
                    Logger2.debug("RemoteSync", "success = " + success3);
                    ErrorType dispatchResult3 = success3 ? errorType : errorType2;
                    this.owner.mainHandler.post(new ResultDispatchRunnable(this, dispatchResult3, 21));
                    return;
                } catch (RemoteSyncParseException e3) {
                    e3.printStackTrace();
                    this.owner.postAlbumsResponse((ResultCallback) this.target, errorType2, null);
                    return;
                }
            case 13:
                if (RemoteSync.postIfFailed(this.owner, result, (ResultCallback) this.target)) {
                    return;
                }
                try {
                    JsonObject response4 = RemoteSync.parseResponse(this.owner, bytes);
                    boolean success4 = response4.get("Success").getAsBoolean();
                    Logger2.debug("RemoteSync", "success = " + success4);
                    ErrorType dispatchResult4 = success4 ? errorType : errorType2;
                    this.owner.mainHandler.post(new ResultDispatchRunnable(this, dispatchResult4, 22));
                    return;
                } catch (RemoteSyncParseException e4) {
                    e4.printStackTrace();
                    this.owner.postAlbumsResponse((ResultCallback) this.target, errorType2, null);
                    return;
                }
            case 14:
                if (RemoteSync.postIfFailed(this.owner, result, (ResultCallback) this.target)) {
                    return;
                }
                try {
                    JsonObject response5 = RemoteSync.parseResponse(this.owner, bytes);
                    boolean success5 = response5.get("Success").getAsBoolean();
                    Logger2.debug("RemoteSync", "success = " + success5);
                    ErrorType dispatchResult5 = success5 ? errorType : errorType2;
                    this.owner.mainHandler.post(new ResultDispatchRunnable(this, dispatchResult5, 23));
                    return;
                } catch (RemoteSyncParseException e5) {
                    e5.printStackTrace();
                    this.owner.postAlbumsResponse((ResultCallback) this.target, errorType2, null);
                    return;
                }
            // Any kind not listed, including the 16 the read loop uses for streaming services,
            // parses the body as an ArtistsResponse.
            default:
                Logger2.info("RemoteSync", "onResponse");
                ResultCallback dispatchCallback = (ResultCallback) this.target;
                if (RemoteSync.postIfFailed(this.owner, result, dispatchCallback)) {
                    return;
                }
                try {
                    ArtistsResponse response6 = (ArtistsResponse) this.owner.parseBody(bytes, ArtistsResponse.class);
                    // A reply without an artists list gets an empty one, so the posted response
                    // carries an empty list rather than null.
                    if (response6.getArtists() == null) {
                        response6.setArtists(new ArrayList());
                    }
                    // Posts the original transport result together with the parsed response, using
                    // f_2 kind 28.
                    this.owner.mainHandler.post(new android.support.v4.media.f_2(this, result, response6, 28));
                    return;
                } catch (RemoteSyncParseException e6) {
                    e6.printStackTrace();
                    this.owner.postAlbumsResponse(dispatchCallback, errorType2, null);
                    return;
                }
        }
    }
}
