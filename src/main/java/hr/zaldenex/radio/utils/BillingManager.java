/*
 * Handles the one-time in-app purchase that turns ads off, and keeps a stored flag in line with
 * what Google Play reports. Each public entry point goes through runWhenConnected, which either
 * runs its work at once or first opens the billing connection and runs it from the setup callback.
 * The connected field is shared by those callbacks. loadPrice fetches the item's details and
 * starts the purchase screen, and the outcome comes back to onPurchasesUpdated, which grants,
 * acknowledges or reports it. restorePurchases reads purchases already owned and sets or clears
 * the flag through saveAdFree and clearAdFree.
 */
package hr.zaldenex.radio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import hr.zaldenex.radio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the purchases listener in the constructor, so the billing client reports each
 * purchase-screen result to onPurchasesUpdated.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private BillingClient billingClient;
    /**
     * Set back to -1 whenever connection setup finishes, whatever its result.
     */
    private int pendingState = -1;
    /**
     * True only between a successful setup and a disconnect report, either from the state listener
     * or from a SERVICE_DISCONNECTED purchase result; runWhenConnected reads it to decide whether
     * to connect first.
     */
    private boolean connected;
    /**
     * Serves as the context for the billing client, preferences, toasts and dialogs, and as the
     * host of the purchase screen.
     */
    private Activity activity;
    /**
     * Formatted price of the ad-removal item, stored from the latest successful details query.
     */
    private String price;

    public BillingManager(Activity activity) {
        this.activity = activity;
        // enablePendingPurchases lets purchases that are paid later arrive in PENDING state, and
        // setListener(this) routes purchase results to onPurchasesUpdated.
        billingClient = BillingClient
                .newBuilder(activity).enablePendingPurchases().setListener(this).build();
    }

    /**
     * Syncs the ad-free flag with the in-app purchases Play already holds; the query runs
     * synchronously inside the connected action.
     */
    public void restorePurchases() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                Purchase.PurchasesResult result =
                        billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                processPurchaseQuery(result);
            }
        });
    }

    public void loadPrice() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                // query inventory using SkuDetails API.
                List<String> skuList = new ArrayList<>();
                // Only the item named by Constants.adStationName is requested, and the loop below
                // looks for that id.
                skuList.add(Constants.adStationName);

                SkuDetailsParams.Builder
                        builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            if (skuDetailsList != null) {
                                for (SkuDetails sd : skuDetailsList) {
                                    String sku = sd.getSku();
                                    String price = sd.getPrice();
                                    // Only the matching item starts the purchase screen; a non-OK
                                    // response or a null list ends here with nothing shown to the
                                    // user.
                                    if (Constants.adStationName.equals(sku)) {
                                        BillingManager.this.price = price;
                                        // The purchase screen is launched straight from the
                                        // details callback, so calling loadPrice both records the
                                        // price and starts buying.
                                        launchPurchaseFlow(sd);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the action at once when a connection is known to be up; otherwise it goes to
     * startConnection and runs only if setup succeeds, so a failed setup drops the action and the
     * caller gets no signal.
     */
    private void runWhenConnected(Runnable action) {
        if (connected) {
            action.run();
        } else {
            startConnection(action);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {
        // Purchases are handled only when the code is OK and the list is non-null; a user cancel
        // changes nothing.
        if (billingResult.getResponseCode() == BillingResponseCode.OK &&
                purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() ==
                BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
        } else if (billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned item means the entitlement exists, so the flag is stored anyway
            // while the user still sees the purchase_error message.
            saveAdFree();
            Toast.makeText(activity, activity.getString(R.string.purchase_error), Toast.LENGTH_SHORT).show();
        } else if (billingResult.getResponseCode() == BillingResponseCode.SERVICE_DISCONNECTED) {
            // Marks the connection lost so the next runWhenConnected reconnects before running its
            // work.
            connected = false;
        } else {
            // Handle any other error codes.
        }
    }

    /**
     * A completed purchase sets the flag, thanks the user and is then acknowledged; a PENDING
     * purchase changes nothing here.
     */
    private void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            saveAdFree();
            showThanksDialog();
            // Grant entitlement to the user.
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams
                        acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                // Sent only when Play does not already mark the purchase acknowledged; the result
                // goes to acknowledgeListener, which does nothing with it.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // Here you can confirm to the user that they've started the pending
            // purchase, and to complete it, they should follow instructions that
            // are given to them. You can also choose to remind the user in the
            // future to complete the purchase if you detect that it is still
            // pending.
        }
    }

    // Listener that's called when we finish trying to acknowledge the purchase.
    private AcknowledgePurchaseResponseListener
            acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        }
    };

    /**
     * Opens the purchase screen over the stored activity; its result arrives later in
     * onPurchasesUpdated, not here.
     */
    private void launchPurchaseFlow(SkuDetails skuDetails) {

        BillingFlowParams purchaseParams =
                BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

        billingClient.launchBillingFlow(activity, purchaseParams);
    }

    /**
     * Decides the flag from the owned list: any entry in PURCHASED state saves it, otherwise it is
     * cleared.
     */
    private void processPurchaseQuery(Purchase.PurchasesResult result) {
        if (billingClient != null && result.getResponseCode() == 0) {
            // Other inner codes leave the stored flag untouched, except ITEM_ALREADY_OWNED, which
            // saves it.
            if (result.getBillingResult().getResponseCode() == BillingResponseCode.OK
                    && result.getPurchasesList() != null) {
                List<Purchase> purchasedList = result.getPurchasesList();
                boolean purchaseStatus = false;

                for (Purchase p : purchasedList) {
                    if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchaseStatus = true;
                    }
                }
                // For example, [PENDING] clears the flag, [PENDING, PURCHASED] saves it, and an
                // empty list clears it.
                if (!purchaseStatus) {
                    clearAdFree();
                } else {
                    saveAdFree();
                }

            } else if (result.getBillingResult().getResponseCode() == BillingResponseCode.USER_CANCELED) {

            } else if (result.getBillingResult().getResponseCode() ==
                    BillingResponseCode.ITEM_ALREADY_OWNED) {
                saveAdFree();
            }
        }
    }

    /**
     * Sets Constants.isFirstRun to true and persists it under BezReklam in the prefsNasumicni
     * file; apply updates the in-memory preferences at once and writes to disk in the background.
     */
    private void saveAdFree() {
        Constants.isFirstRun = true;
        SharedPreferences settings = activity.getSharedPreferences("prefsNasumicni", 0);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("BezReklam", Constants.isFirstRun);
        editor.apply();
    }

    /**
     * Same as saveAdFree but stores false, used when the owned-purchase query finds nothing in
     * PURCHASED state.
     */
    private void clearAdFree() {
        Constants.isFirstRun = false;
        SharedPreferences settings = activity.getSharedPreferences("prefsNasumicni", 0);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("BezReklam", Constants.isFirstRun);
        editor.apply();
    }

    private void saveAdFreeQuietly() {
        Constants.isFirstRun = true;
        SharedPreferences settings = activity.getSharedPreferences("prefsNasumicni", activity.MODE_WORLD_READABLE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("BezReklam", Constants.isFirstRun);
        editor.apply();
    }

    private void showThanksDialog() {
        // Skipped while the activity is finishing, so no dialog is shown over a window that is
        // being torn down.
        if (!activity.isFinishing()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(activity.getResources().getString(R.string.app_name));
            alert.setMessage(activity.getResources().getString(R.string.adfree_msg));
            alert.setPositiveButton(
                    activity.getResources().getString(R.string.ok_label),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            alert.show();
        }
    }

    /**
     * On an OK setup it sets connected before running the action, so the action sees connected as
     * true.
     */
    private void startConnection(final Runnable onSuccess) {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==
                        com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                }
                // Runs for every setup result, OK or not.
                pendingState = -1;
            }

            // A dropped service only clears the flag; reconnection waits for the next
            // runWhenConnected call.
            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                connected = false;
            }
        });
    }
}
