/*
 * Immutable pairing of a name with an untyped list of entries. Both are stored as passed, without
 * copying.
 */
package filters.model;

import app.reflect.BackendFactoryLookup;

import java.util.Collections;
import java.util.List;

public final class NamedList {
    public static final int $stable = 0;
    public final String name;
    public final List entries;

    static {
    }

    public NamedList(String name, List entries) {
        this.name = name;
        this.entries = entries;
    }
}
