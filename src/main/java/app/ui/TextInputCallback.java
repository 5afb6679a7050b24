/*
 * Receives the text a user submitted in a text-input dialog.
 */
package app.ui;

public interface TextInputCallback {
    void onTextSubmitted(String text);
}
