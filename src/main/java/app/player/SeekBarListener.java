/*
 * Handles both seek bars on the player screen, chosen by action: 0 drives the volume bar and any
 * other value drives the track position bar. For volume, a touch cancels the fragment's pending
 * timer and sets volumeSeekActive. While that flag is set, progress changes send the volume out.
 * Releasing sends a final value and schedules a DelayedTask 800 ms later on a new Timer. For
 * position, every progress change rewrites the elapsed label, and releasing asks MusicServiceV2 to
 * seek.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import logging.Logger2;
import app.ui.DelayedTask;
import kotlin.jvm.internal.Intrinsics;

import com.peldelin.aremote.appv2.services.MusicServiceV2;

import java.util.Timer;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int action;
    public final PlayerFragment fragment;

    public SeekBarListener(PlayerFragment playerFragment, int action) {
        this.action = action;
        this.fragment = playerFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PlayerFragment playerFragment = this.fragment;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // fromUser is ignored, so only volumeSeekActive decides whether a change is sent.
                // The flag is set when a drag starts.
                if (playerFragment.volumeSeekActive) {
                    PlayerFragment.sendVolume(playerFragment, seekBar.getProgress());
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                TextView textView = playerFragment.trackProgressView;
                if (textView != null) {
                    // Progress is in milliseconds, so 125000 shows as 2:05. fromUser is ignored
                    // here too, so updates made by code and drags by the user both refresh the
                    // label.
                    textView.setText(DateUtils.formatElapsedTime(((long) progress) / 1000));
                    return;
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        PlayerFragment playerFragment = this.fragment;
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                int defaultPage = PlayerFragment.DEFAULT_PAGE;
                Logger2.warn("l", "onStartTrackingTouch");
                Timer timer = playerFragment.timer;
                if (timer != null) {
                    // Cancelling the previous timer discards its scheduled DelayedTask, so that
                    // task cannot fire during the new drag.
                    timer.cancel();
                }
                playerFragment.volumeSeekActive = true;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                int defaultPage = PlayerFragment.DEFAULT_PAGE;
                playerFragment.getClass();
                return;
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PlayerFragment playerFragment = this.fragment;
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                int defaultPage = PlayerFragment.DEFAULT_PAGE;
                Logger2.warn("l", "mSeekbarProgress: onStopTrackingTouch");
                PlayerFragment.sendVolume(playerFragment, seekBar.getProgress());
                // A new Timer is created on each release because a cancelled Timer cannot schedule
                // again. The reference is stored so the next touch can cancel it.
                Timer timer = new Timer();
                playerFragment.timer = timer;
                timer.schedule(new DelayedTask(3, playerFragment), 800L);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                int defaultPage = PlayerFragment.DEFAULT_PAGE;
                Logger2.warn("l", "mSeekbarProgress: onStopTrackingTouch");
                playerFragment.getClass();
                int progress = seekBar.getProgress();
                Intent intent = new Intent(playerFragment.getContext(), MusicServiceV2.class);
                intent.setAction("com.peldelin.aremote.appv2.music.MusicService.CMD_SEEKTO");
                // The service receives whole seconds by integer division, so a release at 125400
                // ms seeks to 125 s.
                intent.putExtra("value", ((long) progress) / 1000);
                Context context = playerFragment.getContext();
                if (context != null) {
                    context.startService(intent);
                    return;
                }
                return;
            }
        }
    }
}
