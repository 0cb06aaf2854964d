// Stand-in for Google Play Billing (com.android.billingclient:billing), whose client talks only to the Play Store
// app's billing service: see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final int purchaseState;
    private final String purchaseToken;
    private final List<String> products;

    /**
     * Takes its fields directly; the library's Purchase parses them from purchase JSON and a
     * signature.
     */
    public Purchase(int purchaseState, String purchaseToken, String... products) {
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.products = List.of(products);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }
}
