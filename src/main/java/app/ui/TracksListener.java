package app.ui;

/**
 * Implemented by the host activity of PlaylistBrowser (the track list of a playlist or of the
 * library); the fragment refuses any other host when it is attached.
 */
public interface TracksListener extends HostActivityContract {
}
