// Stand-in for Google Play Billing (com.android.billingclient:billing), whose client talks only to the Play Store
// app's billing service: see BillingClient.
package com.android.billingclient.api;

/** The stand-in holds one history, whatever the product type. */
public class QueryPurchaseHistoryParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Drops the type, which the library's params carry.
         */
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchaseHistoryParams build() {
            return new QueryPurchaseHistoryParams();
        }
    }
}
