/*
 * Immutable record of a filter group: its header, its kind, its title and an untyped item list.
 * All four are stored exactly as passed, with no copying and no null checks.
 */
package filters.model;


import java.util.Collections;
import java.util.List;

public final class FilterGroup {
    public static final int $stable = 0;
    public final FilterHeader header;
    public final List items;
    public final FilterKind kind;
    public final String title;

    static {
    }

    public FilterGroup(FilterHeader header, List items, FilterKind kind, String title) {
        this.header = header;
        this.items = items;
        this.kind = kind;
        this.title = title;
    }
}
