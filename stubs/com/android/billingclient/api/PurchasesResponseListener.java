// Stand-in for Google Play Billing (com.android.billingclient:billing), whose client talks only to the Play Store
// app's billing service: see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
