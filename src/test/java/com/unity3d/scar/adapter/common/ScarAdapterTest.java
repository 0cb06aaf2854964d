/*
 * Checks the shared adapter code through ScarAdapterExample.ExampleAdapter. showAd must defer the
 * show to the main looper or report a missing placement. The three signal calls must reach the
 * example collector in call order. Each GmaAdapterError factory must fill in code, message and
 * arguments under the GMA domain. Errors land in the errors list because the adapter's handler is
 * that list's add method.
 */
package com.unity3d.scar.adapter.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import ads.AdFormatInfo;
import ads.AdRequestInfo;
import signals.SignalCollectionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScarAdapterTest {
    /**
     * JUnit makes a new test instance per method, so this list, the adapter and the activity start
     * fresh in each test.
     */
    private final List<AdapterError> errors = new ArrayList<>();
    private final ScarAdapterExample.ExampleAdapter adapter = new ScarAdapterExample.ExampleAdapter(errors::add);
    /**
     * Built but not set up; the ads here only record or print the activity, so no lifecycle state
     * is needed.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void showAdShowsOnMainLooperOrReportsNoAd() {
        List<Activity> shownOn = new ArrayList<>();
        // Puts an ad straight into the adapter's map, skipping load; the ad records each activity
        // it is shown on.
        adapter.adsByPlacement.put("level-end", shownOn::add);
        adapter.showAd(activity, "unit-1", "level-end");
        // showAd has only posted the show; it runs when the main looper is idled below.
        assertTrue(shownOn.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(activity), shownOn);

        // shop was never stored, so the error arrives at once, without idling.
        adapter.showAd(activity, "unit-2", "shop");
        String message = "Could not find ad for placement 'shop'.";
        assertEquals(1, errors.size());
        // The message is both the error's message and its last argument, after placement and unit
        // id.
        assertError(errors.get(0), AdapterErrorCode.NO_AD_ERROR, message, "shop", "unit-2", message);
    }

    @Test
    public void signalAndCoppaCallsReachTheCollector() {
        List<String> signals = new ArrayList<>();
        SignalCollectionListener listener = new SignalCollectionListener() {
            @Override
            public void onSignalsCollected(String collected) {
                signals.add(collected);
            }

            @Override
            public void onSignalsCollectionFailed(String errorMessage) {
                signals.add("failed: " + errorMessage);
            }
        };
        adapter.collectSignals(activity, "unit-1", new AdFormatInfo("banner", "unit-1"), listener);
        adapter.collectSignalsForAdSizes(activity, List.of(new AdFormatInfo("interstitial", "unit-1"),
                new AdFormatInfo("rewarded", "unit-2")), listener);
        adapter.setCoppaStatus(activity, false, listener);
        // The order matches the call order because the example collector answers synchronously.
        assertEquals(List.of("unit-1/banner", "unit-1/interstitial;unit-2/rewarded;", "coppa=false"), signals);
    }

    @Test
    public void eachGmaErrorCarriesItsCodeMessageAndArguments() {
        AdRequestInfo request = new AdRequestInfo("p", "u");
        String notLoaded = "Cannot show ad that is not loaded for placement p";
        // Errors built from a request carry placement, unit id and then the message as arguments.
        assertError(GmaAdapterError.createAdNotLoadedError(request),
                AdapterErrorCode.AD_NOT_LOADED_ERROR, notLoaded, "p", "u", notLoaded);
        // createUnsupportedError takes only a message and leaves the arguments empty.
        assertError(GmaAdapterError.createUnsupportedError("old"), AdapterErrorCode.SCAR_UNSUPPORTED, "old");
        assertError(GmaAdapterError.createInternalLoadError(request, "load"),
                AdapterErrorCode.INTERNAL_LOAD_ERROR, "load", "p", "u", "load");
        assertError(GmaAdapterError.createInternalShowError(request, "show"),
                AdapterErrorCode.INTERNAL_SHOW_ERROR, "show", "p", "u", "show");
        // The signals error carries only its message as an argument.
        assertError(GmaAdapterError.createInternalSignalsError("signals"),
                AdapterErrorCode.INTERNAL_SIGNALS_ERROR, "signals", "signals");
        // createNoAdError takes placement and unit id as plain strings rather than an
        // AdRequestInfo.
        assertError(GmaAdapterError.createNoAdError("p", "u", "none"), AdapterErrorCode.NO_AD_ERROR, "none", "p", "u", "none");
    }

    /**
     * Every GMA error must report domain GMA; the argument arrays are compared element by element,
     * in order.
     */
    private static void assertError(AdapterError error, AdapterErrorCode code, String message, Object... arguments) {
        assertEquals("GMA", error.getDomain());
        assertEquals(code, error.getCode());
        assertEquals(message, error.getMessage());
        assertArrayEquals(arguments, error.getArguments());
    }
}
