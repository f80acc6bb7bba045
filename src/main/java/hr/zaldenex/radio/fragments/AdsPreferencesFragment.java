/*
 * Shows the preference screen from R.xml.prefs over the siva_drop background and wires its two
 * ad-related entries. Clicking "remove_ads" creates a BillingManager and loads the price. Clicking
 * "ads" creates a ConsentManager and requests consent, but only while the activity is not
 * finishing. At the end of onCreatePreferences, and again on each onResume, both entries are
 * hidden. onResume looks both entries up afresh, because it reassigns the two fields.
 */
package hr.zaldenex.radio.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.utils.BillingManager;
import hr.zaldenex.radio.utils.ConsentManager;
import hr.zaldenex.radio.utils.Constants;

public class AdsPreferencesFragment extends PreferenceFragmentCompat {
    private Preference removeAdsPref;
    private Preference adsPref;

    @Override
    public void onResume() {
        super.onResume();

        removeAdsPref = findPreference("remove_ads");
        adsPref = findPreference("ads");

        // adsAgreement is always true here, so both preferences are hidden on every resume.
        boolean adsAgreement = true;
        if (adsAgreement) {
            if(removeAdsPref != null) removeAdsPref.setVisible(false);
            if(adsPref != null) adsPref.setVisible(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.siva_drop));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs, rootKey);

        removeAdsPref = findPreference("remove_ads");
        adsPref = findPreference("ads");
        // When ads are disabled, the consent entry is hidden straight away. The click listeners
        // below are still attached, and the null checks cover a prefs XML that lacks either key.
        if(!Constants.isAdEnabled && adsPref != null) adsPref.setVisible(false);

        if(removeAdsPref != null) {
            removeAdsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // A new BillingManager is built on every click. Returning true marks the click
                    // as handled.
                    BillingManager bm = new BillingManager(getActivity());
                    bm.loadPrice();
                    return true;
                }
            });
        }

        if(adsPref != null) {
            adsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Consent is requested only while the activity is still alive. Both branches
                    // return true, so the click counts as handled either way.
                    if (!requireActivity().isFinishing()) {
                        ConsentManager ac = new ConsentManager(getActivity());
                        ac.requestConsent();
                        return true;
                    } else return true;
                }
            });
        }

        // This is the same fixed flag as in onResume. Both entries end up hidden whatever
        // Constants.isAdEnabled held above, so the earlier conditional hide has no lasting effect
        // on the final visibility.
        boolean adsAgreement = true;
        if (adsAgreement) {
            if(removeAdsPref != null) removeAdsPref.setVisible(false);
            if(adsPref != null) adsPref.setVisible(false);
        }
    }
}
