/*
 * Runnable that hands a success flag and a key string to a RemoteSyncCallback's stored result
 * callback when run, turning true into ErrorType.Success and false into ErrorType.TokenError.
 */
package com.peldelin.aremote.appv1.remote;

import errors.ErrorType;

/**
 * Posts a RemoteSyncCallback result with a string (kind 0).
 */
public final class CallbackTask implements Runnable {
	public final Object target;
	public final Object value;
	public final boolean success;
	public final int kind;

	public CallbackTask( RemoteSyncCallback target, boolean success, String result ) {
		// The only constructor fixes kind at 0, so run always takes its single case branch.
		this.kind = 0;
		this.target = target;
		this.success = success;
		this.value = result;
	}

	@Override
	public final void run() {
		switch( this.kind ) {
			case 0:
				((RemoteSyncCallback) this.target).callback.onResult( this.success? ErrorType.Success : ErrorType.TokenError, (String) this.value );
				break;
		}
	}
}
