/*
 * Defines an unchecked exception with no message or cause, so it can be thrown without a throws
 * clause.
 */
package com.welvovan.utils.logs.exception;

public class LogsCrashException extends RuntimeException {
    public LogsCrashException() {
        super();
    }
}
