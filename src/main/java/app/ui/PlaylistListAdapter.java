package app.ui;

/**
 * Implemented by the host activity of the navigation and rating rows of the v1 home list (NavigationClickListener, RatingClickListener); the fragment keeps the host under this type and
 * calls it as the v1 MainActivity.
 */
public interface PlaylistListAdapter {
}
