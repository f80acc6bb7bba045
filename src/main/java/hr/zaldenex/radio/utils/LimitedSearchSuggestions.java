package hr.zaldenex.radio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.SearchRecentSuggestions;

public class LimitedSearchSuggestions extends SearchRecentSuggestions {
    //-- length of the history
    private int historyLimit;

    public LimitedSearchSuggestions(Context context, String authority, int mode, int maxhistory) {

        super(context, authority, mode);
        this.historyLimit = maxhistory;
    }

    /**
     * Trims the saved queries to the historyLimit given to the constructor, or to fewer when
     * maxEntries asks for fewer (clearHistory asks for none).
     */
    @Override
    protected void truncateHistory(ContentResolver cr, int maxEntries) {

        super.truncateHistory(cr, Math.min(maxEntries, historyLimit));
    }
}
