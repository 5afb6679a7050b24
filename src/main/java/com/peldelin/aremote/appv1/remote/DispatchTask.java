/*
 * Runnable, posted to a handler, that finishes one of several deferred actions chosen by kind.
 * Kinds 0 and 1 report a success flag to a RemoteSyncCallback's result callback with a null body.
 * Kind 2 starts or stops the notification on a MusicService's media session, and any other kind
 * does the same on a MusicServiceV2's session helper. The runtime type of target must match what
 * kind expects, or the cast in run throws ClassCastException.
 */
package com.peldelin.aremote.appv1.remote;

import com.peldelin.aremote.appv1.services.MusicService;
import com.peldelin.aremote.appv2.services.MusicServiceV2;
import errors.ErrorType;

public final class DispatchTask implements Runnable {
	public final int kind;
	public final Object target;
	public final boolean success;

	public DispatchTask( int kind, Object target, boolean success ) {
		this.kind = kind;
		this.target = target;
		this.success = success;
	}

	@Override
	public final void run() {
		int result = this.kind;
		switch( result ) {
			case 0:
				((RemoteSyncCallback) this.target).callback.onResult( this.success? ErrorType.Success : ErrorType.UnknownError, null );
				break;
			case 1:
				((RemoteSyncCallback) this.target).callback.onResult( this.success? ErrorType.Success : ErrorType.TokenError, null );
				break;
			case 2:
				// When the service has no media session yet, nothing happens, whatever the flag.
				if( (( MusicService) this.target).mediaSession != null ) {
					if( this.success ) {
						((MusicService) this.target).mediaSession.startNotification();
					} else {
						((MusicService) this.target).mediaSession.stopNotification();
					}
				}
				break;
			default:
				if( ((MusicServiceV2) this.target ).sessionHelper != null ) {
					if( this.success ) {
						((MusicServiceV2) this.target ).sessionHelper.startNotification();
					} else {
						((MusicServiceV2) this.target ).sessionHelper.stopNotification();
					}
				}
		}
	}

}
