package filters.model;

/**
 * The header of a FilterGroup; the group only holds it.
 */
public final class FilterHeader {
}
