package app.ui;

/**
 * Implemented by the host activity of the v1 track list (PlaylistBrowser, read by TrackSelectionListener); the fragment keeps the host under this type and
 * calls it as the v1 MainActivity.
 */
public interface HostActivityContract {
}
