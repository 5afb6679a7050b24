/*
 * Immutable holder for one query string.
 */
package app.ui.adapters;

public final class QueryHolder {
    public final String query;
    public QueryHolder(String q) {
        this.query = q;
    }
}
