/*
 * Checked exception with a message; RemoteSyncCallback catches it around every body parse.
 */
package com.peldelin.aremote.appv1.remote;

public final class RemoteSyncParseException extends Exception {
	public RemoteSyncParseException( final String message ) {
		super( message );
	}
}
