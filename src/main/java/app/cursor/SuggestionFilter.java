/*
 * Filters search suggestions for its owner adapter. performFiltering runs the suggestion query for
 * the typed text on the filter's worker thread, and publishResults swaps the resulting cursor into
 * the adapter on the UI thread. The owner must be castable both to SearchSuggestionAdapter and to
 * AlbumRowAdapter.
 */
package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import app.search.SearchSuggestionAdapter;

public final class SuggestionFilter extends Filter {

    public ModelSelectedListener owner;

    @Override
    public final CharSequence convertResultToString(Object obj) {
        Cursor cursor = (Cursor) obj;
        return ((SearchSuggestionAdapter) this.owner).resultToString(cursor);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        String string;
        SearchSuggestionAdapter adapter = (SearchSuggestionAdapter) this.owner;
        // A null constraint queries with the empty string.
        if (charSequence == null) {
            string = "";
        } else {
            adapter.getClass();
            string = charSequence.toString();
        }
        Cursor cursor = null;
        // Only query while the search view is actually shown.
        if (adapter.searchView.getVisibility() == 0 && adapter.searchView.getWindowVisibility() == 0) {
            try {
                cursor = adapter.querySuggestions(adapter.searchable, string);
                if (cursor != null) {
                    // Calling getCount here brings any error from reading rows inside the try,
                    // where the cursor is closed and the result is treated as empty.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                if (cursor != null) {
                    cursor.close();
                }
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        ModelSelectedListener modelSelectedListener = this.owner;
        Cursor cursor = ((AlbumRowAdapter) modelSelectedListener).cursor;
        Object obj = filterResults.values;
        // A null result keeps the current cursor, and the same cursor is not applied again.
        if (obj != null && obj != cursor) {
            ((SearchSuggestionAdapter) modelSelectedListener).changeCursor((Cursor) obj);
        }
    }
}
