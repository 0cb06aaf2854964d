// Stand-in for Google Play Billing's client (com.android.billingclient:billing), which talks only to the Play Store
// app's billing service, and no machine here has one. It answers at once and unpaid: setup OK, no purchases, no
// history. Only test code may fill what it holds, or set another setup answer.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int ERROR = 6;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static int setupResponseCode = BillingResponseCode.OK;
    public static final Map<String, List<Purchase>> purchases = new HashMap<>();
    public static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    /** The listener of the client built last. */
    public static PurchasesUpdatedListener purchasesUpdatedListener;

    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Calls back at once on the calling thread; the library connects to the Play Store service and
     * calls back later.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = setupResponseCode == BillingResponseCode.OK;
        listener.onBillingSetupFinished(new BillingResult(setupResponseCode, ready ? "" : "Billing unavailable"));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Replies synchronously with OK, unlike the library's asynchronous query.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> held = purchases.getOrDefault(params.getProductType(), new ArrayList<>());
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(held));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(history));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignores its argument; the library's build() throws unless this was called.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
