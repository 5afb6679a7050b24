/*
 * Relays seek-bar events to a player fragment, choosing the fragment type by kind. On the position
 * bar, progress is shown as elapsed time during the drag, and release sends MusicService a seek-to
 * command. On a volume bar, touch start cancels the fragment's timer and sets volumeDragging.
 * While that flag is set, every change sends the volume. Release sends the final value and
 * schedules a DelayedTask that clears the flag 800 ms later.
 */
package app.ui;

import android.content.Intent;
import android.text.format.DateUtils;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.player.PlayerFragment2;
import com.peldelin.aremote.appv1.services.MusicService;

import java.util.Timer;

import logging.Logger2;

/**
 * Seek bar listener: kind 0 handles the playback position of {@link PlayerFragment},
 * kind 1 its volume, any other kind the volume of {@link PlayerFragment2}.
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final int kind;
	public final Fragment target;

	public ProgressSeekListener(int kind, Fragment target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (kind) {
			case 0:
				((PlayerFragment) target).progressView.setText(DateUtils.formatElapsedTime(progress / 1000));
				return;

			case 1: {
				PlayerFragment fragment = (PlayerFragment) target;
				// Volume is sent only while volumeDragging is set, which lasts from touch start
				// until the delayed task clears it after release.
				if (fragment.volumeDragging) {
					PlayerFragment.sendVolume(fragment, seekBar.getProgress());
				}
				return;
			}

			default: {
				PlayerFragment2 fragment = (PlayerFragment2) target;
				if (fragment.volumeDragging) {
					PlayerFragment2.setServiceVolume(fragment, seekBar.getProgress());
				}
				return;
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		switch (kind) {
			case 0: {
				int initialMode = PlayerFragment.initialMode;
				return;
			}

			case 1: {
				int initialMode = PlayerFragment.initialMode;
				Logger2.logEvent("p0", "onStartTrackingTouch");
				PlayerFragment fragment = (PlayerFragment) target;

				// Cancelling a timer left by an earlier release stops its task from clearing
				// volumeDragging in the middle of this new drag.
				if (fragment.refreshTimer != null)
					fragment.refreshTimer.cancel();

				fragment.volumeDragging = true;
				return;
			}

			default: {
				Logger2.logEvent(PlayerFragment2.TAG, "onStartTrackingTouch");
				PlayerFragment2 fragment = (PlayerFragment2) target;

				if (fragment.timer != null)
					fragment.timer.cancel();

				fragment.volumeDragging = true;
				return;
			}
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (kind) {
			case 0: {
				int initialMode = PlayerFragment.initialMode;
				Logger2.logEvent("p0", "mSeekbarProgress: onStopTrackingTouch");
				PlayerFragment fragment = (PlayerFragment) target;
				int pProgress = seekBar.getProgress();
				Intent intent = new Intent(fragment.getContext(), MusicService.class);
				intent.setAction("com.peldelin.aremote.music.MusicService.CMD_SEEKTO");
				// The bar's progress, in milliseconds, is sent as a long in the "value" extra.
				intent.putExtra("value", (long) pProgress);
				fragment.getContext().startService(intent);
				return;
			}

			case 1: {
				int initialMode = PlayerFragment.initialMode;
				Logger2.logEvent("p0", "mSeekbarProgress: onStopTrackingTouch");
				PlayerFragment fragment = (PlayerFragment) target;
				PlayerFragment.sendVolume(fragment, seekBar.getProgress());

				fragment.refreshTimer = new Timer();
				// DelayedTask kind 0 receives this listener and reaches the fragment through its
				// target.
				fragment.refreshTimer.schedule(new DelayedTask(0, this), 800L);
				return;
			}

			default: {
				Logger2.logEvent(PlayerFragment2.TAG, "mSeekbarProgress: onStopTrackingTouch");
				PlayerFragment2 fragment = (PlayerFragment2) target;
				PlayerFragment2.setServiceVolume(fragment, seekBar.getProgress());
				fragment.timer = new Timer();
				// Kind 4 falls into DelayedTask's default branch, which expects the
				// PlayerFragment2 itself as target.
				fragment.timer.schedule(new DelayedTask(4, fragment), 800L);
				return;
			}
		}
	}
}
