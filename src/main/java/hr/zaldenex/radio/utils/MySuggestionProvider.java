/*
 * Supplies recent search queries as suggestions through the platform's
 * SearchRecentSuggestionsProvider. It rewrites each query's URI and sort order before passing the
 * query to the superclass.
 */
package hr.zaldenex.radio.utils;

import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider {

    public MySuggestionProvider() {
        // The authority must match the authority declared for this provider. DATABASE_MODE_QUERIES
        // stores only the query text, one line per suggestion.
        setupSuggestions("hr.zaldenex.radio.utils.MySuggestionProvider", DATABASE_MODE_QUERIES);
    }

    /* Limits the search suggestion results */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // at most 5 results
        uri = uri.buildUpon().appendQueryParameter("LIMIT=", "5").build();

        // query the superclass with the changed parameters
        Cursor cursor = super.query(uri, projection, selection,
                selectionArgs, " DESC");

        // The caller's sortOrder is not passed on. The superclass always receives " DESC".
        return cursor;
    }
}
