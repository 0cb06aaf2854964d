/*
 * Builds a resumed Robolectric activity, gets the billing handler for it and prints its readiness
 * and both SKU arrays. With BillingClient's default static state (setup OK, nothing held) this
 * prints true and two empty arrays.
 */
package com.cyterio.android.hamilelik;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * Does the Unity game's part, which can't run here: it starts the billing plug-in from the game's current activity,
 * as PHManager does, and reads what the plug-in holds. The PHManager messages show in the log.
 * Run: mvn -B test -Dtest=BillingExample
 */
@RunWith(RobolectricTestRunner.class)
public class BillingExample {
    @Test
    public void run() {
        // Routes android.util.Log output, including the Unity-tagged PHManager messages, to
        // standard output so the run shows them.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BillingClient here answers setup and queries on the calling thread, so the handler's
        // values are final when getInstance returns.
        GooglePlayBillingHandler handler = GooglePlayBillingHandler.getInstance(activity);
        System.out.println("Billing ready: " + handler.isBillingSetupFinished());
        System.out.println("Active SKUs: " + Arrays.toString(handler.getCachedActiveSkus()));
        System.out.println("Historical SKUs: " + Arrays.toString(handler.getCachedHistoricalSkus()));
    }
}
