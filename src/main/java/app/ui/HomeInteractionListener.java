package app.ui;

/**
 * Implemented by the host activity of HomeFragment; the fragment and its service list rows
 * (NavigationClickListener, RatingClickListener) keep the host under this type and
 * call it as the v1 MainActivity.
 */
public interface HomeInteractionListener {
}
