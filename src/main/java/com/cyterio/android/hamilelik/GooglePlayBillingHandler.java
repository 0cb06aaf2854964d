/*
 * Connects once per process to Google Play Billing, keeps cached lists of purchased product IDs
 * and purchase-history product IDs, and tells the Unity object "PHManager" by UnitySendMessage
 * when each list is ready so Unity can read it through the getters. getInstance creates the single
 * handler, whose constructor builds the client and starts the connection. A successful setup runs
 * fetchActiveSkusWithCallback and then fetchHistoricalSkus. The active fetch queries in-app
 * purchases and then subscriptions before notifying Unity. The purchases listener also appends new
 * purchases as they complete, and both fetch methods return silently while the client is not
 * connected.
 */
package com.cyterio.android.hamilelik;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlayBillingHandler {

    /**
     * Single shared handler, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static GooglePlayBillingHandler instance;
    private BillingClient billingClient;
    /**
     * Product IDs of purchases in the PURCHASED state, filled both by the live purchases listener
     * and by fetchActiveSkusWithCallback, which empties it first.
     */
    private List<String> activeSKUs = new ArrayList<>();
    /**
     * Maps each product ID to the token of the most recent purchase seen that contains it; a later
     * put for the same ID overwrites the earlier token.
     */
    private Map<String, String> purchaseTokens = new HashMap<>();
    /**
     * One entry per product per history record, so a product bought in two records appears twice.
     */
    private List<String> historicalSKUs = new ArrayList<>();



    /**
     * The listener is attached before startConnection so purchases completed after setup are
     * captured; the setup callback triggers the first cache loads.
     */
    private GooglePlayBillingHandler(Activity activity) {
        Log.d("GooglePlayBillingHandler", "Initializing GooglePlayBillingHandler...");

        billingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // Only an OK result with a non-null list is processed; any other code,
                        // such as a user cancellation, is only logged.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            for (Purchase purchase : purchases) {
                                // Pending purchases, enabled below, arrive here in the PENDING
                                // state and are skipped so they are not counted until a later
                                // update reports them as PURCHASED.
                                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                    Log.d("GooglePlayBillingHandler", "Skipping purchase not in PURCHASED state: " + purchase.getProducts());
                                    continue;
                                }
                                List<String> products = purchase.getProducts();
                                // Unlike the full fetch, this path appends to the existing list
                                // without clearing it.
                                activeSKUs.addAll(products);
                                for (String sku : products) {
                                    purchaseTokens.put(sku, purchase.getPurchaseToken());
                                }
                            }
                            Log.d("GooglePlayBillingHandler", "Updated SKUs (Real-Time): " + activeSKUs);
                        } else {
                            Log.e("GooglePlayBillingHandler", "Error in purchases update: " + billingResult.getResponseCode());
                        }
                    }
                })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        // Connection is asynchronous; a disconnect is only logged, after which isReady is false
        // and both fetch methods return early until a new connection exists.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.w("GooglePlayBillingHandler", "Billing service disconnected.");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("GooglePlayBillingHandler", "Billing setup finished. Response code: " + billingResult.getResponseCode());

                // On a failed setup neither cache is loaded and Unity receives neither ready
                // message.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d("GooglePlayBillingHandler", "Billing setup successful. Ready to accept Unity calls.");
                    // Load active and historical purchases once the client is ready
                    fetchActiveSkusWithCallback();
                    fetchHistoricalSkus();
                } else {
                    Log.e("GooglePlayBillingHandler", "Billing setup failed: " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * The activity from the first call builds the billing client; activities passed on later calls
     * are ignored.
     */
    public static GooglePlayBillingHandler getInstance(Activity activity) {
        if (instance == null) {
            instance = new GooglePlayBillingHandler(activity);
        }
        return instance;
    }
   
    public void fetchActiveSkusWithCallback() {
        Log.d("GooglePlayBillingHandler", "Calling fetchActiveSkusWithCallback()");

        // Returning here sends no OnNativeActiveSkusReady, so Unity code waiting for that message
        // gets nothing.
        if (!billingClient.isReady()) {
            Log.w("GooglePlayBillingHandler", "fetchActiveSkusWithCallback() called before billing client is ready.");
            return;
        }

        // The list stays empty or partly filled until both queries below have answered, so
        // getCachedActiveSkus called in between returns an incomplete array.
        activeSKUs.clear();

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (inAppResult, inAppPurchases) -> {
                    if (inAppResult.getResponseCode() == BillingClient.BillingResponseCode.OK && inAppPurchases != null) {
                        for (Purchase purchase : inAppPurchases) {
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                Log.d("GooglePlayBillingHandler", "Skipping INAPP purchase not in PURCHASED state: " + purchase.getProducts());
                                continue;
                            }
                            List<String> inAppProducts = purchase.getProducts();
                            activeSKUs.addAll(inAppProducts);
                            for (String sku : inAppProducts) {
                                purchaseTokens.put(sku, purchase.getPurchaseToken());
                                Log.d("GooglePlayBillingHandler", "Active INAPP product: " + sku);
                            }
                        }
                    }

                    // The subscription query is started inside the in-app callback so it runs
                    // second, and it runs even when the in-app query failed.
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            (subsResult, subsPurchases) -> {
                                if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && subsPurchases != null) {
                                    for (Purchase purchase : subsPurchases) {
                                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                            Log.d("GooglePlayBillingHandler", "Skipping SUB purchase not in PURCHASED state: " + purchase.getProducts());
                                            continue;
                                        }
                                        List<String> subsProducts = purchase.getProducts();
                                        activeSKUs.addAll(subsProducts);
                                        for (String sku : subsProducts) {
                                            purchaseTokens.put(sku, purchase.getPurchaseToken());
                                            Log.d("GooglePlayBillingHandler", "Active SUB product: " + sku);
                                        }
                                    }
                                }
                                 Log.d("GooglePlayBillingHandler", "Active SKUs fetched. Total: " + activeSKUs.size());
                                 // Sent with an empty payload whether or not either query
                                 // succeeded; Unity then reads the results through
                                 // getCachedActiveSkus.
                                 UnityPlayer.UnitySendMessage("PHManager", "OnNativeActiveSkusReady", "");

                            });
                });
    }

    /**
     * Loads history for in-app products only, so subscription history never reaches
     * historicalSKUs.
     */
    public void fetchHistoricalSkus() {
        Log.d("GooglePlayBillingHandler", "Calling fetchHistoricalSkus()");

        if (!billingClient.isReady()) {
            Log.w("GooglePlayBillingHandler", "fetchHistoricalSkus() called before billing client is ready.");
            return;
        }

        billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> historyRecords) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && historyRecords != null) {
                            // The cache is cleared only on success, so a failed history query
                            // leaves the previous list in place.
                            historicalSKUs.clear();
                            Log.d("GooglePlayBillingHandler", "Successfully fetched purchase history. Total records: " + historyRecords.size());

                            for (PurchaseHistoryRecord record : historyRecords) {
                                List<String> products = record.getProducts();
                                if (products != null) {
                                    for (String sku : products) {
                                        Log.d("GooglePlayBillingHandler", "Historical purchase product found: " + sku);
                                        historicalSKUs.add(sku);
                                    }
                                }
                                Log.d("GooglePlayBillingHandler", "Purchase time (historic): " + record.getPurchaseTime());
                            }
                            // Unity is notified only on a successful history query, never on
                            // failure.
                            UnityPlayer.UnitySendMessage("PHManager", "OnNativeHistoryReady", "");

                        } else {
                            Log.e("GooglePlayBillingHandler", "Failed to fetch historical SKUs: " + billingResult.getResponseCode());
                        }
                    }
                }
        );

    }

    /**
     * Returns the cached IDs as a new array, for example a list holding "a" and "b" becomes a
     * String[2]; nothing cached gives an empty array, never null.
     */
    public String[] getCachedActiveSkus() {
        Log.d("GooglePlayBillingHandler", "Returning cached active SKUs. Count: " + activeSKUs.size());
        for (int i = 0; i < activeSKUs.size(); i++) {
            Log.d("GooglePlayBillingHandler", "Cached SKU [" + i + "]: " + activeSKUs.get(i));
        }
        if (activeSKUs.isEmpty()) {
            Log.w("GooglePlayBillingHandler", "Cached active SKUs are empty");
        }
        return activeSKUs.toArray(new String[0]);
    }

    public String[] getCachedHistoricalSkus() {
        Log.d("GooglePlayBillingHandler", "Returning cached historical SKUs. Count: " + historicalSKUs.size());
        for (int i = 0; i < historicalSKUs.size(); i++) {
            Log.d("GooglePlayBillingHandler", "Cached SKU [" + i + "]: " + historicalSKUs.get(i));
        }
        if (historicalSKUs.isEmpty()) {
            Log.w("GooglePlayBillingHandler", "Cached SKUs are empty \u2014 history may not have loaded yet");
        }
        return historicalSKUs.toArray(new String[0]);
    }

    /**
     * True only while the client exists and holds a live connection to the billing service.
     */
    public boolean isBillingSetupFinished() {
        boolean ready = billingClient != null && billingClient.isReady();
        Log.d("GooglePlayBillingHandler", "isBillingSetupFinished() called. Billing client ready? " + ready);
        return ready;
    }

   
}
