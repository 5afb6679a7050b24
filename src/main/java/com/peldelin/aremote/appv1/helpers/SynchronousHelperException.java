/*
 * Checked exception with no message or fields of its own.
 */
package com.peldelin.aremote.appv1.helpers;

public class SynchronousHelperException extends Exception {
}
