/*
 * A TimerTask whose run method does one job chosen by kind, with target holding the object that
 * job works on. Kinds 0 and 3 and the default end a volume drag on a player fragment by clearing
 * its timer field and its dragging flag. Kind 1 stops Bonjour discovery once a scan has run too
 * long. Kind 2 sweeps the RemoteSync's pending requests and fails those that have waited too long
 * with TimeoutError.
 */
package app.ui;

import android.util.Log;

import app.player.PlayerFragment2;
import com.peldelin.aremote.appv1.remote.PendingRequest;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import errors.ErrorType;
import discovery.Bonjour;
import logging.Logger2;

import java.util.AbstractMap;
import java.util.Date;
import java.util.Iterator;
import java.util.TimerTask;

/**
 * A delayed {@link java.util.Timer Timer} task.
 * For examples, see {@link ProgressSeekListener}.
 */
public final class DelayedTask extends TimerTask {
	public final int kind;
	public final Object target;

	/**
	 * Constructor.
	 *
	 * @param kind   a code/flag
	 * @param target possible object for the task
	 */
	public DelayedTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0: {
				// For kind 0 the target is the ProgressSeekListener that scheduled this task; the
				// PlayerFragment is reached through that listener's target.
				ProgressSeekListener listener = (ProgressSeekListener) target;
				((PlayerFragment) listener.target).refreshTimer = null;
				int initialMode = PlayerFragment.initialMode;
				Logger2.logEvent("p0", "mSeekbarProgress: onStopTrackingTouch delayed");
				((PlayerFragment) listener.target).volumeDragging = false;
				break;
			}

			case 1:
				Log.w("g", "scanService Timeout!");
				Bonjour.instance.stopDiscovery();
				break;

			case 2: {
				RemoteSync remote = (RemoteSync) target;
				Logger2.logTrace("RemoteSync", "++flushTimeoutRequestStack: ");
				// The sweep holds the RemoteSync's monitor, so other code synchronized on the same
				// object cannot change pendingRequests while it runs.
				synchronized (remote) {
					if (remote.pendingRequests.size() > 0) {
						Date now = new Date();
						for (Iterator iterator = ((AbstractMap) remote.pendingRequests).keySet().iterator(); iterator.hasNext();) {
							Long tag = (Long) iterator.next();
							long tagValue = tag;
							PendingRequest request = (PendingRequest) remote.pendingRequests.get(tagValue);
							// drop requests that have waited longer than ten seconds
							if (now.getTime() - request.createdAt.getTime() > 10000L) {
								remote.pendingRequests.remove(Long.valueOf(tagValue));
								// The dropped request's own callback is told it failed with
								// TimeoutError, so the caller still gets an answer.
								remote.notifyResult(request.callback, ErrorType.TimeoutError);
								Logger2.logEvent("RemoteSync", "cancelling tag waiting: " + tagValue);
							}
						}
					}
				}
				Logger2.logTrace("RemoteSync", "--flushTimeoutRequestStack: ");
				break;
			}

			case 3: {
				// For kind 3 the target is the app.player.PlayerFragment itself, not a listener.
				app.player.PlayerFragment fragment = (app.player.PlayerFragment) target;
				fragment.timer = null;
				int initialMode = app.player.PlayerFragment.DEFAULT_PAGE;
				Logger2.logEvent("l", "mSeekbarProgress: onStopTrackingTouch delayed");
				fragment.volumeSeekActive = false;
				break;
			}

			default: {
				// ProgressSeekListener schedules kind 4 with the PlayerFragment2 as target, and
				// kind 4 lands here.
				PlayerFragment2 fragment = (PlayerFragment2) target;
				fragment.timer = null;

				Logger2.logEvent(PlayerFragment2.TAG, "mSeekbarProgress: onStopTrackingTouch delayed");
				fragment.volumeDragging = false;
				break;
			}
		}
	}
}
