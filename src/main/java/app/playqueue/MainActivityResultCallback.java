/*
 * Shows the outcome of a remote request started from a DialogClickListener2. The result dialog
 * appears on that listener's target, cast to MainActivity. Kind 0 and every other kind each call
 * showResult exactly once, through different switch arms.
 */
package app.playqueue;

import app.ui.DialogClickListener2;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.ResultCallback;

import dialogs.ErrorDialogs;

import errors.ErrorType;

public final class MainActivityResultCallback implements ResultCallback {
	public final int kind;
	public final DialogClickListener2 owner;
	public MainActivityResultCallback(DialogClickListener2 owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onResult(ErrorType error, Object content) {
		DialogClickListener2 owner = this.owner;
		switch (kind) {
			default:
				switch (kind) {
					default:
						ErrorDialogs.showResult((MainActivity) owner.target, error);
				}
				return;
			case 0:
				switch (kind) {
					default:
						ErrorDialogs.showResult((MainActivity) owner.target, error);
						return;
					case 0:
						ErrorDialogs.showResult((MainActivity) owner.target, error);
				}
		}
	}

}
