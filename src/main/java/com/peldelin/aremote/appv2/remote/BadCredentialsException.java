/*
 * Checked exception that carries only a message describing the credential failure.
 */
package com.peldelin.aremote.appv2.remote;

public final class BadCredentialsException extends Exception {

    public BadCredentialsException(String message) {
        super(message);
    }

}
