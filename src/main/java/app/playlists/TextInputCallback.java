/*
 * Receives text confirmed in an input dialog, such as a playlist name.
 */
package app.playlists;

public interface TextInputCallback {
    void onTextEntered(String playlistName);
}
