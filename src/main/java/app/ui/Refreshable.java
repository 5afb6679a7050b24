/*
 * One-method contract for objects that can be told to refresh.
 */
package app.ui;

public interface Refreshable {
    void refresh();
}
