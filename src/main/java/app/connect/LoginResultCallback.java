/*
 * Resumes login after the reconnect that follows a failed mode 0 connect. Success calls
 * DeviceSession.login with the owning ConnectCallback's session and listener, and any error goes
 * to that listener with its string unchanged.
 */
package app.connect;

import connection.ConnectionListener;
import errors.ErrorType;

public final class LoginResultCallback implements ConnectionListener {

	public final ConnectCallback owner;

	public LoginResultCallback(ConnectCallback connectCallback) {
		this.owner = connectCallback;
	}

	@Override
	public final void onResult(ErrorType errorType, String str) {
		ErrorType errError = ErrorType.Success;
		ConnectCallback connectCallback = this.owner;
		if (errorType == errError) {
			DeviceSession.login(connectCallback.owner, connectCallback.callback);
		} else {
			connectCallback.callback.onResult(errorType, str);
		}
	}
}
