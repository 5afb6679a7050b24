package connection;

import errors.ErrorType;

/**
 * Receives the outcome of a connection step (discovery, connect, pairing, login): the result type
 * and a message such as the server's version string.
 */
public interface ConnectionListener {
    void onResult(ErrorType errorType, String message);

    /** The same outcome, under the name app.ui2.RequestCallback2 calls. */
    default void onConnectionResult(ErrorType errorType, String message) {
        onResult(errorType, message);
    }
}
