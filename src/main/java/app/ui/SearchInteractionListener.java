package app.ui;

/**
 * Implemented by the host activity of SearchFragment; the fragment refuses any other host when it
 * is attached.
 */
public interface SearchInteractionListener {
}
