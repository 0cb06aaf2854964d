// Stand-in for Google Play Billing (com.android.billingclient:billing), whose client talks only to the Play Store
// app's billing service: see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public class PurchaseHistoryRecord {
    private final long purchaseTime;
    private final List<String> products;

    /**
     * Takes its fields directly; the library parses them from JSON plus a signature.
     */
    public PurchaseHistoryRecord(long purchaseTime, String... products) {
        this.purchaseTime = purchaseTime;
        this.products = List.of(products);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public List<String> getProducts() {
        return products;
    }
}
