// Stand-in for Play Billing's BillingClientStateListener (no Play Store billing service here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
