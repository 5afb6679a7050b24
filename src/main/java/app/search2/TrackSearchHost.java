package app.search2;

/**
 * The screen that owns a SearchResultAdapter (SearchFragment); the adapter's click handling casts it
 * back to SearchFragment.
 */
public interface TrackSearchHost {
}
