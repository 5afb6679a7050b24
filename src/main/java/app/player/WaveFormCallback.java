/*
 * Receives the wave form response for the track position bar and either starts rendering or ends
 * the attempt. When a successful response carries data and the bar has a width, it sets
 * generatingWaveForm. It then hands the samples, totalwidth and the bar's size to a
 * WaveFormRenderer on a new thread. The generation number travels along, so later stages can
 * compare it with the fragment's counter. Transport failures, error statuses and missing data all
 * clear generatingWaveForm instead.
 */
package app.player;

import android.os.Handler;
import android.view.View;

import errors.ErrorType;
import dialogs.ErrorDialogs;
import logging.Logger2;
import app.tasks.LoadStatusRunnable;

import com.peldelin.aremote.appv2.remote.model.WaveForm;

import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class WaveFormCallback implements Callback {
    public final int $generation;
    public final PlayerFragment fragment;

    public WaveFormCallback(PlayerFragment playerFragment, int generation) {
        this.fragment = playerFragment;
        this.$generation = generation;
    }

    @Override // network.Callback
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        PlayerFragment playerFragment = this.fragment;
        playerFragment.generatingWaveForm = false;
        ErrorDialogs.showError(playerFragment.getContext(), ErrorType.ConnectionError);
    }

    @Override // network.Callback
    public final void onResponse(Call call, Response apiResponse) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        // An HTTP error status shows an unknown-error dialog, while onFailure covers transport
        // failures with a connection-error dialog.
        boolean successful = apiResponse.raw().isSuccessful();
        PlayerFragment playerFragment = this.fragment;
        if (!successful) {
            ErrorDialogs.showError(playerFragment.getContext(), ErrorType.UnknownError);
            playerFragment.generatingWaveForm = false;
            int defaultPage = PlayerFragment.DEFAULT_PAGE;
            Logger2.info("l", "updateLoadStatus: mGeneratingWaveForm = false");
            return;
        }
        Object body = apiResponse.body();
        // A successful response must carry a body; checkNotNull throws otherwise.
        Intrinsics.checkNotNull(body);
        WaveForm waveForm = (WaveForm) body;
        List<Double> data = waveForm.getData();
        long totalWidth = waveForm.getTotalwidth();
        View progressBar = playerFragment.progressSeekBar;
        if (progressBar != null) {
            int width = progressBar.getWidth();
            View heightSource = playerFragment.progressSeekBar;
            if (heightSource != null) {
                int height = heightSource.getHeight();
                // With no data, or a bar not yet laid out (width 0), a LoadStatusRunnable for the
                // same generation is posted to the main handler instead of rendering.
                if (data == null || width <= 0) {
                    int defaultPage = PlayerFragment.DEFAULT_PAGE;
                    Logger2.debug("l", "updateLoadStatus: empty width or data");
                    playerFragment.generatingWaveForm = false;
                    Logger2.info("l", "updateLoadStatus: mGeneratingWaveForm = false");
                    Handler handler = playerFragment.mainHandler;
                    handler.post(new LoadStatusRunnable(this.$generation, 1, playerFragment));
                    return;
                }
                playerFragment.generatingWaveForm = true;
                // Rendering runs off the main thread. The flag stays set until the renderer (when
                // the fragment has no context) or WaveFormApplier clears it.
                new Thread(new WaveFormRenderer(totalWidth, data, width, height, playerFragment, this.$generation)).start();
                return;
            }
            // A missing progressSeekBar is raised as an uninitialized property, leaving the flag
            // as it was.
            Intrinsics.throwUninitializedPropertyAccessException("mSeekbarProgress");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSeekbarProgress");
        throw null;
    }
}
