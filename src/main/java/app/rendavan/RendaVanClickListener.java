/*
 * Click handler for the RendaVan fragment's buttons: kind 0 triggers the hosting activity's back
 * press, and any other kind starts the scan request. Starting first sets the fragment's progress
 * bar, current track, processing flag and resultsStale flag. It then enqueues startRendaVan with a
 * RendaVanCallback of kind 3, whose default branch handles the outcome.
 */
package app.rendavan;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;

import app.helpers.SharedHelpers;

import retrofit2.Call;

import logging.Logger2;

public final class RendaVanClickListener implements View.OnClickListener {

    /* 0 navigates back, any other value starts an audio scan. */
    public final int kind;

    public final RendaVanFragment fragment;

    @Override
    public final void onClick(View view) {
        RendaVanFragment rendaVanFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // getActivity can return null when the fragment is detached, and in that case the
                // back press is skipped.
                ComponentActivity activity = rendaVanFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            default:
                // The processing flag is set before the request is sent, so further taps are
                // ignored until something clears it.
                if (!rendaVanFragment.processing) {
                    Logger2.logDebug("d", "startRendaVan");
                    RendaVanFragment.showProgressBar(rendaVanFragment);
                    RemoteConnectionManager rcmInstance = RemoteConnectionManager.instance;
                    // The track is captured at start so that results can later be cached under the
                    // track that was playing when the scan began.
                    rendaVanFragment.currentTrack = rcmInstance != null ? rcmInstance.playingTrack : null;
                    rendaVanFragment.processing = true;
                    rendaVanFragment.resultsStale = false;
                    RemoteApiClient apiClient = SharedHelpers.getCurrentSession();
                    RendaVanCallback callback = new RendaVanCallback(rendaVanFragment, 3);
                    Logger2.logDebug(RemoteApiClient.logTag, "startRendaVan");
                    Call<Void> apiCall = null;
                    // When apiService is null, no call is made, yet the fragment has already been
                    // marked processing and shows the progress bar.
                    RemoteApi remoteApi = apiClient.apiService;
                    if (remoteApi != null) {
                        apiCall = remoteApi.startRendaVan();
                    }
                    if (apiCall != null) {
                        apiClient.enqueueCall(apiCall, callback);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public RendaVanClickListener(RendaVanFragment rendaVanFragment, int kind) {
        this.kind = kind;
        this.fragment = rendaVanFragment;
    }
}
