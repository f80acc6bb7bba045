/*
 * Asks the consent SDK whether the user is in the EEA or at an unknown location. When consent is
 * still UNKNOWN there, it shows a blocking dialog before ads start, and otherwise it initializes
 * Mobile Ads at once. The dialog's buttons either record a personalized or non-personalized
 * choice, set shared flags in Constants and initialize Mobile Ads, or hand off to BillingManager
 * to buy ad removal. A learn-more link opens a second dialog that lists the policy link and the ad
 * providers. requestConsent is the only entry point, and the dialogs run from its callback.
 */
package hr.zaldenex.radio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

import hr.zaldenex.radio.R;

import java.util.List;

public class ConsentManager {

    /**
     * Kept as a field so the button listeners can close the dialog they live in.
     */
    private AlertDialog consentDialog;
    private Activity activity;
    /**
     * Text of the last status reported by the SDK, compared with UNKNOWN to decide whether to ask.
     */
    private String consentStatus = "";

    public ConsentManager(Activity activity) {
        this.activity = activity;
    }

    public void requestConsent() {
        String[] publisherIds = {"pub-0000000000000000"};
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus status) {
                // User's consent status successfully updated.
                consentStatus = status.toString();
                // Constants.isDownloading holds whether the request location is in the EEA or
                // unknown.
                Constants.isDownloading = consentInformation.isRequestLocationInEeaOrUnknown();
                // Both conditions must hold: users outside the EEA, or with a known status, go
                // straight to initialization.
                if (Constants.isDownloading & consentStatus.equals("UNKNOWN")) {
                    showConsentDialog();
                } else {
                    MobileAds.initialize(activity,
                            activity.getString(R.string.admob_app_id));
                }
            }

            // A failed update does nothing, so Mobile Ads is not initialized on this path.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    /**
     * Builds the policy dialog in code as a scrolling vertical list: the app's policy link, a
     * partners heading, then one link per ad provider from the SDK.
     */
    private void showPrivacyPolicy() {
        if (!activity.isFinishing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            ScrollView s = new ScrollView(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels and apply to each link row; the heading uses padding instead.
            params.setMargins(40, 20, 40, 20);

            // Add notes about the data collection
            TextView myMsg = new TextView(activity);
            String htmlString = "<a href=" + activity.getResources().getString(R.string.policy_link) +
                    ">" + activity.getResources().getString(R.string.app_name) + "</a>";
            // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod makes
            // tapping it open the address.
            myMsg.setText(Html.fromHtml(htmlString));
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());
            layout.addView(myMsg, params);

            // Add title for the Partners listing
            TextView myMsg2 = new TextView(activity);
            myMsg2.setText(R.string.google_partners);
            myMsg2.setPadding(40, 40, 40, 20);
            layout.addView(myMsg2);
            // List all the partners who engage in ad personalization
            ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
            List<AdProvider> adProviders = consentInformation.getAdProviders();
            // An empty provider list leaves only the policy link and the heading.
            for (AdProvider adProvider : adProviders) {
                String providerLink = "<a href=" + adProvider.getPrivacyPolicyUrlString() +
                        ">" + adProvider.getName() + "</a>";
                TextView myMsg3 = new TextView(activity);
                myMsg3.setText(Html.fromHtml(providerLink));
                myMsg3.setMovementMethod(LinkMovementMethod.getInstance());
                layout.addView(myMsg3, params);
            }

            s.addView(layout);
            alertDialog.setTitle(R.string.privacy_policy)
                    .setView(s)
                    .setPositiveButton(R.string.Close, null);
            Dialog dialog = alertDialog.create();
            dialog.show();
        }

    }

    private void showConsentDialog() {
        // Nothing is shown if the activity is null or finishing.
        if ((activity != null) && (!activity.isFinishing())){

        // Create an AlertDialog Builder
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        // Get the layout inflater
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View dialogView = inflater.inflate(R.layout.eu_consent, null);
        // Not cancelable, so back or an outside tap cannot close it; only a button choice does.
        alertDialog.setView(dialogView)
                .setCancelable(false);

        // Create the AlertDialog
        consentDialog = alertDialog.create();
        consentDialog.show();
        // Before any choice, Constants.isAdEnabled is set false and stored as ShowEuConsent in
        // prefsNasumicni.
        Constants.isAdEnabled = false;
        SharedPreferences settings = activity.getSharedPreferences("prefsNasumicni", 0);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("ShowEuConsent", Constants.isAdEnabled);
        editor.apply();
        final Button yesButton = (Button) dialogView.findViewById(R.id.btn_eu_consent_yes);
        final Button noButton = (Button) dialogView.findViewById(R.id.btn_eu_consent_no);
        final Button removeAdsButton = (Button) dialogView.findViewById(R.id.btn_remove_ads);
        // Add your button click listeners

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consentDialog.cancel();
                ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                // Constants.isScrolling records the choice: false here for personalized, true for
                // non-personalized below.
                Constants.isScrolling = false;
                MobileAds.initialize(activity,
                        activity.getString(R.string.admob_app_id));
                Constants.isAdEnabled = false;

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consentDialog.cancel();
                ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                Constants.isScrolling = true;
                MobileAds.initialize(activity,
                        activity.getString(R.string.admob_app_id));
                Constants.isAdEnabled = false;
            }
        });

        removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new BillingManager is made per tap; loadPrice connects, fetches the item and
                // opens the purchase screen over the same activity. This path sets no consent
                // status and does not initialize Mobile Ads.
                BillingManager billingManager = new BillingManager(activity);
                billingManager.loadPrice();

                // The dialog closes right away, before the asynchronous billing work completes.
                consentDialog.cancel();

            }
        });

        TextView tv_learn_more = dialogView.findViewById(R.id.tv_eu_learn_more);
        // Opens the policy dialog over the consent dialog, which stays open.
        tv_learn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPrivacyPolicy();
            }
        });
    }
    }

}
