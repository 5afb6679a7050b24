package app.settings;

/**
 * Listener of the sort criteria value list (SortCriteriaFragment); a click casts it back to
 * SortCriteriaFragment, which returns the chosen position as a fragment result.
 */
public interface SortChoiceListener {
}
