package app.playqueue;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.ResultCallback;

import dialogs.ErrorDialogs;

import errors.ErrorType;

import listeners.ResultListener;

/**
 * Only kind 1 shows the result. Any other kind falls through into outer case 1, whose inner switch
 * does nothing for it, so the result is shown at most once.
 */
public final class MainActivityCallback implements ResultListener, ResultCallback {
	public final int kind;
	public final MainActivity activity;

	public MainActivityCallback(MainActivity owner, int kind) {
		this.kind = kind;
		this.activity = owner;
	}

	@Override
	public final void onResult(ErrorType error, Object content) {
        MainActivity activity = this.activity;
        switch (kind) {
            default:
                switch (kind) {
                    case 1:
                        ErrorDialogs.showResult(activity, error);
                    case 0:
                    default:
                }
            case 1:
                switch (kind) {
                    case 1:
                        ErrorDialogs.showResult(activity, error);
                        return;
                    default:
                }
        }
	}
}
