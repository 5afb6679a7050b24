/*
 * Retrofit callback shared by several scan requests on a RendaVan fragment, with the integer kind
 * choosing how failures and responses are handled. Every failure shows a connection error dialog,
 * and some kinds then also call into the fragment. Kind 0 loads scan results and treats an HTTP
 * 409 body as a signal either to stay silent or to resume the in-progress state. Kind 1 shows
 * results unless the fragment marked them stale, kind 2 shows a returned string in an alert, and
 * any other kind only reports unsuccessful responses. Results are stored on the shared
 * RemoteConnectionManager instance next to the scanned track's id before the fragment displays
 * them.
 */
package app.rendavan;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.RendaVanResponse;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import dialogs.ErrorDialogs;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import errors.ErrorType;

import logging.Logger2;

import app.alert.BaseFragment;
import androidx.appcompat.app.AlertDialog;
import app.ui2.DismissClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class RendaVanCallback implements Callback {

    /* Selects which request this callback handles. */
    public final int kind;

    public final RendaVanFragment fragment;

    @Override
    public final void onFailure(Call call, Throwable th) {
        RendaVanFragment rendaVanFragment = this.fragment;
        ErrorType errorType = ErrorType.ConnectionError;
        switch (this.kind) {
            case 0:
                ErrorDialogs.showError(rendaVanFragment.getHostContext(), errorType);
                return;
            case 1:
                ErrorDialogs.showError(rendaVanFragment.getHostContext(), errorType);
                rendaVanFragment.stopProcessing();
                return;
            case 2:
                ErrorDialogs.showError(rendaVanFragment.getHostContext(), errorType);
                rendaVanFragment.dismissLoading("progress_dialog_load");
                return;
            default:
                ErrorDialogs.showError(rendaVanFragment.getHostContext(), errorType);
                rendaVanFragment.stopProcessing();
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response apiResponse) {
        RendaVanFragment rendaVanFragment = this.fragment;
        ErrorType errorType = ErrorType.UnknownError;
        NewPlayingTrack playingTrack = null;
        switch (this.kind) {
            case 0:
                // Success is checked on the raw OkHttp response, because for a non-2xx code
                // Retrofit leaves body null and puts the payload in errorBody.
                okhttp3.Response _rawResponse = apiResponse.raw();
                if (!_rawResponse.isSuccessful()) {
                    ResponseBody errorBody = apiResponse.errorBody();
                    String string = null;
                    if (errorBody != null) {
                        String errorMessage;
                        try {
                            // errorBody.string() consumes the stream, so the text is read once and
                            // kept in string for both the 409 check and the parsing.
                            errorMessage = errorBody.string();
                        } catch (java.io.IOException e) {
                            // A failed read ends the callback with the error, unchecked.
                            throw new java.io.UncheckedIOException(e);
                        }
                        if (errorMessage != null) {
                            string = errorMessage;
                        }
                    }
                    // 409 means a scan is either not started or already running
                    if (_rawResponse.code() == 409 && string != null) {
                        try {
                            Gson gson = new Gson();
                            Object json = gson.fromJson(string, JsonObject.class);
                            // Expects a top-level object with a string "error" field; malformed
                            // JSON is caught below and ends in the error dialog, but a body
                            // without that field makes get return null, and the exception from
                            // getAsString is not caught here.
                            String error = ((JsonObject) json).get("error").getAsString();
                            if (Intrinsics.areEqual(error, "not_started")) {
                                // "not_started" ends the callback without any dialog and leaves
                                // the fragment as it was.
                                return;
                            }
                            if (Intrinsics.areEqual(error, "in_progress")) {
                                Logger2.logDebug("d", "resume rendavan progress");
                                // With a scan already running, the fragment is put into the same
                                // state RendaVanClickListener sets when starting one (progress
                                // bar, current track from the manager, processing true,
                                // resultsStale false), without sending a new start request.
                                RendaVanFragment.showProgressBar(rendaVanFragment);
                                RemoteConnectionManager rcmInstance = RemoteConnectionManager.instance;
                                if (rcmInstance != null) {
                                    playingTrack = rcmInstance.playingTrack;
                                }
                                rendaVanFragment.currentTrack = playingTrack;
                                rendaVanFragment.processing = true;
                                rendaVanFragment.resultsStale = false;
                                return;
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    ErrorDialogs.showError(rendaVanFragment.getHostContext(), errorType);
                    return;
                }
                // A successful response must carry a body, since checkNotNull throws otherwise;
                // the cast relies on the request having been declared to return RendaVanResponse.
                Object obj = apiResponse.body();
                Intrinsics.checkNotNull(obj);
                RendaVanResponse rendaVanResponse = (RendaVanResponse) obj;
                NewPlayingTrack playingTrack2 = rendaVanFragment.currentTrack;
                // Caching needs both a remembered track and a manager instance; the track's unique
                // id, or null if it has no Track, is stored in serviceDeviceName alongside
                // scanResponse, so the two fields refer to the same scan.
                if (playingTrack2 != null) {
                    RemoteConnectionManager rcmInstance2 = RemoteConnectionManager.instance;
                    if (rcmInstance2 != null) {
                        Track track = playingTrack2.getTrack();
                        rcmInstance2.serviceDeviceName = track != null ? track.getUniqueId() : null;
                        rcmInstance2.scanResponse = rendaVanResponse;
                    }
                }
                // Display happens even when nothing was cached.
                rendaVanFragment.displayResults(rendaVanResponse);
                return;
            case 1:
                // When resultsStale is true, the response is dropped entirely: no stopProcessing,
                // no dialog and no display.
                if (!rendaVanFragment.resultsStale) {
                    // stopProcessing runs before the status check, so the fragment leaves its
                    // processing state on both success and error.
                    rendaVanFragment.stopProcessing();
                    if (!apiResponse.raw().isSuccessful()) {
                        ErrorDialogs.showError(rendaVanFragment.getHostContext(), errorType);
                        return;
                    }
                    Object obj2 = apiResponse.body();
                    Intrinsics.checkNotNull(obj2);
                    RendaVanResponse rendaVanResponse2 = (RendaVanResponse) obj2;
                    NewPlayingTrack playingTrack3 = rendaVanFragment.currentTrack;
                    if (playingTrack3 != null) {
                        RemoteConnectionManager rcmInstance3 = RemoteConnectionManager.instance;
                        if (rcmInstance3 != null) {
                            Track track2 = playingTrack3.getTrack();
                            rcmInstance3.serviceDeviceName = track2 != null ? track2.getUniqueId() : null;
                            rcmInstance3.scanResponse = rendaVanResponse2;
                        }
                    }
                    rendaVanFragment.displayResults(rendaVanResponse2);
                    return;
                }
                return;
            case 2:
                // loadProgressDialog is called for every kind-2 response before the status check,
                // and an unsuccessful status shows nothing further.
                BaseFragment.loadProgressDialog(rendaVanFragment);
                if (apiResponse.raw().isSuccessful()) {
                    String body = (String) apiResponse.body();
                    // A null body becomes an empty message, so the alert still opens.
                    String str = body == null ? "" : body;
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rendaVanFragment.getAlertContext());
                    alertDialogBuilder.setMessage(str);
                    alertDialogBuilder.setPositiveButton(R.string.OK, new DismissClickListener(7));
                    alertDialogBuilder.show();
                    return;
                }
                return;
            default:
                // This branch handles the start request sent by RendaVanClickListener with kind 3.
                // A successful start returns without touching the fragment, which stays in
                // processing. Only a failed start shows the error and stops processing.
                if (!apiResponse.raw().isSuccessful()) {
                    ErrorDialogs.showError(rendaVanFragment.getHostContext(), errorType);
                    rendaVanFragment.stopProcessing();
                    return;
                }
                return;
        }
    }

    /**
     * The kind must match the request this callback is enqueued with, because onResponse casts the
     * body according to kind.
     */
    public RendaVanCallback(RendaVanFragment rendaVanFragment, int kind) {
        this.kind = kind;
        this.fragment = rendaVanFragment;
    }
}
