/*
 * Posted through the fragment's mainHandler, it installs a rendered wave form as the position
 * bar's progress drawable, ending one rendering pass. It clears generatingWaveForm, then compares
 * the generation it was built with against the fragment's loadStatusCounter. On a mismatch it
 * calls updateLoadStatus again, so the latest request is processed.
 */
package app.player;

import android.graphics.drawable.LayerDrawable;
import android.widget.ProgressBar;

import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class WaveFormApplier implements Runnable {
    public final int $generation;
    public final LayerDrawable $layerDrawable;
    public final PlayerFragment fragment;

    public WaveFormApplier(PlayerFragment playerFragment, LayerDrawable layerDrawable, int generation) {
        this.fragment = playerFragment;
        this.$layerDrawable = layerDrawable;
        this.$generation = generation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerFragment playerFragment = this.fragment;
        Intrinsics.checkNotNullParameter(playerFragment, "this$0");
        LayerDrawable layerDrawable = this.$layerDrawable;
        Intrinsics.checkNotNullParameter(layerDrawable, "$layerDrawable");
        int defaultPage = PlayerFragment.DEFAULT_PAGE;
        Logger2.debug("l", "updateLoadStatus: waveForm update!");
        ProgressBar progressBar = playerFragment.progressSeekBar;
        if (progressBar != null) {
            // The drawable replaces the bar's progress drawable, so the wave form layers take over
            // from whatever was drawn before.
            progressBar.setProgressDrawable(layerDrawable);
            playerFragment.generatingWaveForm = false;
            Logger2.info("l", "updateLoadStatus: mGeneratingWaveForm = false");
            // A newer load status request arrived while the wave form was rendering
            if (playerFragment.loadStatusCounter != this.$generation) {
                Logger2.debug("l", "updateLoadStatus: restart updateLoadStatus");
                playerFragment.updateLoadStatus();
                return;
            }
            return;
        }
        // A null progressSeekBar is raised as an uninitialized property. generatingWaveForm then
        // stays set, because the clearing step above is skipped.
        Intrinsics.throwUninitializedPropertyAccessException("mSeekbarProgress");
        throw null;
    }
}
