// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (no Play Store billing service here).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
