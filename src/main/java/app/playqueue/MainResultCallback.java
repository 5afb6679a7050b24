/*
 * Shows the outcome of a remote request on the held MainActivity through ErrorDialogs. Every kind
 * and error type lead to exactly one showResult call. Kind 0 goes through inner case 0, and the
 * other kinds go through the inner default.
 */
package app.playqueue;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.ResultCallback;

import dialogs.ErrorDialogs;

import errors.ErrorType;

public final class MainResultCallback implements ResultCallback {
	public final int kind;
	public final MainActivity activity;
	public MainResultCallback(MainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onResult(ErrorType error, Object content) {
		MainActivity activity = this.activity;
		switch (kind) {
			default:
				switch (kind) {
					default:
						ErrorDialogs.showResult(activity, error);
				}
				return;
			case 0:
				switch (kind) {
					default:
						ErrorDialogs.showResult(activity, error);
						return;
					case 0:
						ErrorDialogs.showResult(activity, error);
				}
		}
	}
}
