/*
 * Shows the settings screen: a toolbar whose navigation button finishes the activity, above an
 * AdsPreferencesFragment placed in R.id.frame. Tapping a nested preference screen opens another
 * AdsPreferencesFragment rooted at that screen and pushes it onto the back stack, so back returns
 * to the parent list.
 */
package hr.zaldenex.radio.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.fragments.AdsPreferencesFragment;

public class SettingsActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so no duplicate is stacked.
        if (savedInstanceState == null)
        {
            Fragment fragment = new AdsPreferencesFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onPreferenceStartScreen(final PreferenceFragmentCompat caller, final PreferenceScreen pref)
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Fragment nextSubsequentFragment = new AdsPreferencesFragment();
        Bundle arguments = new Bundle();
        // This is the argument key PreferenceFragmentCompat reads as its root, so the new fragment
        // shows only the tapped screen. The same key tags the fragment and names its back-stack
        // entry, and add keeps the parent fragment underneath.
        arguments.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", pref.getKey());
        nextSubsequentFragment.setArguments(arguments);

        fragmentTransaction.add(R.id.frame, nextSubsequentFragment, pref.getKey());
        fragmentTransaction.addToBackStack(pref.getKey());
        fragmentTransaction.commit();

        return true;
    }
}
