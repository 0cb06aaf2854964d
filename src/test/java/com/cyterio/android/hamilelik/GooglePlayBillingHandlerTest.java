/*
 * Drives GooglePlayBillingHandler against BillingClient's static fields: each test sets the setup
 * answer, purchases and history, starts the handler from a fresh activity, then checks readiness,
 * the cached SKU arrays and the PHManager messages logged under the Unity tag. The @Before step
 * nulls the handler's static instance by reflection and resets BillingClient's fields, because
 * both are static and would otherwise carry from one test into the next.
 */
package com.cyterio.android.hamilelik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingHandlerTest {
    private static final int PURCHASED = Purchase.PurchaseState.PURCHASED;
    private static final int PENDING = Purchase.PurchaseState.PENDING;

    @Before
    public void resetHandlerAndStore() throws Exception {
        // The name must match the handler's private static field; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field instance = GooglePlayBillingHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // One test sets ERROR; restoring OK keeps it from breaking the tests that run after it.
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.OK;
        BillingClient.purchases.clear();
        BillingClient.history.clear();
    }

    /**
     * setup() takes the activity through create, start and resume before the handler receives it.
     */
    private static GooglePlayBillingHandler start() {
        return GooglePlayBillingHandler.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Only the texts of logs tagged Unity, which is how UnityPlayer records UnitySendMessage, in
     * the order they were sent.
     */
    private static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void unpaidStartIsReadyWithEmptyListsAndTellsPHManager() {
        GooglePlayBillingHandler handler = start();
        assertTrue(handler.isBillingSetupFinished());
        assertEquals(0, handler.getCachedActiveSkus().length);
        assertEquals(0, handler.getCachedHistoricalSkus().length);
        // Setup alone sends both messages, active first, even with nothing bought; each reads
        // Object.Method(argument), here with an empty argument.
        assertEquals(List.of("PHManager.OnNativeActiveSkusReady()", "PHManager.OnNativeHistoryReady()"), unityMessages());
    }

    @Test
    public void paidStartListsPurchasedProductsAndHistoryOnce() {
        // silver is PENDING, so of the two inapp purchases only gold may count as active.
        BillingClient.purchases.put(BillingClient.ProductType.INAPP,
                List.of(new Purchase(PURCHASED, "t1", "gold"), new Purchase(PENDING, "t2", "silver")));
        BillingClient.purchases.put(BillingClient.ProductType.SUBS, List.of(new Purchase(PURCHASED, "t3", "premium")));
        // One history record naming two products: gold, which is also active, and old.
        BillingClient.history.add(new PurchaseHistoryRecord(1L, "gold", "old"));
        GooglePlayBillingHandler handler = start();
        // start() has already fetched both lists, so these second fetches must not append again:
        // gold still appears once in each array.
        handler.fetchActiveSkusWithCallback();
        handler.fetchHistoricalSkus();
        // The order is checked too: inapp results come before subs, so gold precedes premium.
        assertArrayEquals(new String[] {"gold", "premium"}, handler.getCachedActiveSkus());
        assertArrayEquals(new String[] {"gold", "old"}, handler.getCachedHistoricalSkus());
    }

    @Test
    public void realTimeUpdateAddsOnlyPurchasedProducts() {
        GooglePlayBillingHandler handler = start();
        // Calls the listener the handler registered when it built its client; BillingClient keeps
        // only the listener of the last client built, which is this handler's.
        BillingClient.purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                List.of(new Purchase(PURCHASED, "t1", "gold"), new Purchase(PENDING, "t2", "silver")));
        // An ERROR result, so its purchase must be ignored: premium never becomes active even
        // though it is PURCHASED.
        BillingClient.purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.ERROR, ""),
                List.of(new Purchase(PURCHASED, "t3", "premium")));
        // Only gold: silver is pending and premium came with an error.
        assertArrayEquals(new String[] {"gold"}, handler.getCachedActiveSkus());
    }

    @Test
    public void failedSetupIsNotReadyAndFetchesSendNothing() {
        // With setup failing, the handler must report not ready, and the fetches below must send
        // no PHManager message.
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.ERROR;
        GooglePlayBillingHandler handler = start();
        handler.fetchActiveSkusWithCallback();
        handler.fetchHistoricalSkus();
        assertFalse(handler.isBillingSetupFinished());
        // Not even the setup-time messages are sent when setup fails.
        assertTrue(unityMessages().isEmpty());
    }
}
