package app.ui;

/**
 * Implemented by the host activity of ArtistDetailFragment; the fragment keeps the host under this type and
 * calls it as the v1 MainActivity.
 */
public interface LinkSpan {
}
