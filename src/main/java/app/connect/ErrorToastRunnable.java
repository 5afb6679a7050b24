/*
 * Shows a long toast for a connection failure, using the application context. Both modes map
 * ConnectionError and TimeoutError to the error_connection string. For other errors, mode 0 shows
 * the error's name and any other mode shows the v2_error_request string.
 */
package app.connect;

import android.content.Context;
import android.widget.Toast;

import com.peldelin.aremote.R;

import errors.ErrorType;

public final class ErrorToastRunnable implements Runnable {

	public final ErrorType error;
	public final Context context;
	public final int mode;

	public ErrorToastRunnable(ErrorType errorType, Context context, int i) {
		this.mode = i;
		this.error = errorType;
		this.context = context;
	}

	@Override
	public final void run() {
		ErrorType errError = ErrorType.TimeoutError;
		ErrorType errError2 = ErrorType.ConnectionError;
		int i = this.mode;
		ErrorType error = this.error;
		Context context = this.context;
		switch (i) {
			case 0:
				if (error == errError2 || error == errError) {
					// Duration 1 is Toast.LENGTH_LONG.
					Toast.makeText(context.getApplicationContext(), R.string.error_connection, 1).show();
					return;
				} else {
					// The enum's toString text is shown as is, untranslated.
					Toast.makeText(context.getApplicationContext(), error.toString(), 1).show();
					return;
				}
				default:
					if (error == errError2 || error == errError) {
						Toast.makeText(context.getApplicationContext(), R.string.error_connection, 1).show();
						return;
					} else {
						Toast.makeText(context.getApplicationContext(), R.string.v2_error_request, 1).show();
						return;
					}
						}
	}
}
