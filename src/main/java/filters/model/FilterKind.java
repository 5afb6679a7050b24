package filters.model;

/**
 * The kind of a FilterGroup; the group only holds it.
 */
public final class FilterKind {
}
