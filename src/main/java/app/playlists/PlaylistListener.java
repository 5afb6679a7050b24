package app.playlists;

/**
 * The host of the playlist screens: refreshView receives the chooser's pending result and lets the
 * host refresh its view.
 */
public interface PlaylistListener {
    void refreshView(Object o);
}
