package app.filter.rule;

/**
 * The screen that owns a FiltersAdapter (FiltersFragment); the adapter's row clicks cast it back to
 * FiltersFragment.
 */
public interface FiltersHost {
}
