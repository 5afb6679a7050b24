/*
 * Callback pair for text links; both methods receive the label, id and extra that were given to
 * LinkSpan.
 */
package app.stack;

public interface LinkListener {
    void onLinkClick(String label, String id, String extra);

    void onLinkLongClick(String label, String id, String extra);
}
