/*
 * Single-method callback interface for a no-argument action.
 */
package app.rendavan;

public interface ScanCallback {
    public abstract void onAction();
}
