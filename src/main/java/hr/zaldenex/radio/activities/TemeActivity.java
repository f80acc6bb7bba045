/*
 * Shows a list of themes built from two string-array resources, checks the row that matches the
 * saved "teme_preference" value, and lets the user pick a different one. onCreate reads the
 * preference, builds the list through loadTemes and ThemeAdapter, then installs the click handler.
 * Picking a new row closes this screen at once. About 100 ms later it stores that theme's code and
 * opens SplashActivity.
 */
package hr.zaldenex.radio.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Teme;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ThemeAdapter;

public class TemeActivity extends ListActivity {

    /**
     * Theme rows in resource order; they back the adapter and are looked up by clicked list
     * position.
     */
    private List<Teme> temes;
    private ArrayAdapter<Teme> adapter;
    /**
     * Saved preference turned into a row offset: the checked list position is selectedIndex + 1,
     * so -1 means position 0.
     */
    private int selectedIndex;
    public String[] entries;
    public String[] entryValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isFirstRun = Constants.isFirstRun;

        // The saved value must be an integer string, because Integer.parseInt throws on anything
        // else; "-1" is used when nothing is saved.
        String indexTheme = PreferenceManager.getDefaultSharedPreferences(this).getString("teme_preference", "-1");

        selectedIndex = Integer.parseInt(indexTheme);

        // -1 is the default when no theme has been stored
        if (selectedIndex != -1) {
            // A saved 1 is folded onto 0, so both check list position 1; other values are kept as
            // is, e.g. a saved 3 checks position 4.
            if (selectedIndex == 1) {
                selectedIndex = 0;
            }
        } else {
            selectedIndex = -1;
        }

        loadTemes();

        adapter = new ThemeAdapter(this, temes);

        setListAdapter(adapter);

        ListView listView = getListView();
        listView.setDivider(ContextCompat.getDrawable(this, R.drawable.list_separator_dialog));
        listView.setDividerHeight(AppUtils.dpToPx(2, this));
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        listView.setBackgroundColor(Color.rgb(73, 73, 73));

        // Shifted by one to match the offset above: with no saved theme (-1) the first row is
        // checked.
        listView.setItemChecked(selectedIndex + 1, true);
        listView.setSelection(selectedIndex + 1);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {

                // Tapping the row that is already checked does nothing.
                if (index != selectedIndex + 1) {

                    final Teme item = (Teme) temes.get(index);

                    // finish() below runs first; this runnable saves the new code and opens
                    // SplashActivity about 100 ms later on the current thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            SharedPreferences.Editor editor = PreferenceManager
                                    .getDefaultSharedPreferences(TemeActivity.this).edit();
                            editor.putString("teme_preference", item.getCode());
                            editor.apply();
                            Intent i = new Intent(TemeActivity.this, SplashActivity.class);
                            startActivity(i);
                        }
                    }, 100);

                    finish();
                }
            }
        });
    }

    private void loadTemes() {
        temes = new ArrayList();

        entries = getResources().getStringArray(R.array.entries_list_teme);
        entryValues = getResources().getStringArray(R.array.entryvalues_list_teme);

        // Runs over entryValues, so entries needs at least as many items; name and value are
        // paired by shared index.
        for (int i = 0; i < entryValues.length; i++) {
            temes.add(new Teme(entries[i], entryValues[i]));
        }
    }
}
