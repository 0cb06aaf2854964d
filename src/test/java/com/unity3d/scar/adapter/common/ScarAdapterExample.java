/*
 * ExampleAdapter fills in what BaseScarAdapter leaves open: it assigns the signalCollector field
 * in its constructor and puts an ad into adsByPlacement when an interstitial or rewarded ad loads.
 * run() then calls through the ScarAdapter interface. It makes three signal calls, which the
 * collector answers at once with readable strings. It then loads an ad under "level-end" and shows
 * it. Last it shows "shop", which was never loaded, so that call reaches the error handler.
 */
package com.unity3d.scar.adapter.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import ads.AdFormatInfo;
import ads.AdRequestInfo;
import signals.SignalCollectionListener;
import signals.SignalCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Does the caller's part of the SCAR common library: ExampleAdapter stands for a versioned adapter, and run() for the
 * ads SDK that calls it through ScarAdapter. Run: mvn -B test -Dtest=ScarAdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class ScarAdapterExample {
    /**
     * Package-private and static so ScarAdapterTest, in the same package, can build it with its
     * own error handler.
     */
    static class ExampleAdapter extends BaseScarAdapter {
        ExampleAdapter(ErrorHandler<AdapterError> errorHandler) {
            super(errorHandler);
            // The base adapter's signal calls reach this collector, as ScarAdapterTest checks, so
            // it must be set before any of them.
            signalCollector = new SignalCollector() {
                @Override
                public void collectSignals(
                        Context context, String adUnitId, AdFormatInfo adFormatInfo, SignalCollectionListener listener) {
                    // Synchronous and never fails; it uses the adUnitId argument, not the unit id
                    // inside adFormatInfo, so unit-1 with banner gives "unit-1/banner".
                    listener.onSignalsCollected(adUnitId + "/" + adFormatInfo.getAdFormat());
                }

                @Override
                public void collectSignalsForAdSizes(
                        Context context, List<AdFormatInfo> adFormatInfoList, SignalCollectionListener listener) {
                    // Every entry ends with ';', so two entries give
                    // "unit-1/interstitial;unit-2/rewarded;", and an empty list gives "", which is
                    // still reported as collected.
                    StringBuilder signals = new StringBuilder();
                    for (AdFormatInfo info : adFormatInfoList) {
                        signals.append(info.getAdUnitId()).append('/').append(info.getAdFormat()).append(';');
                    }
                    listener.onSignalsCollected(signals.toString());
                }

                @Override
                public void setCoppaStatus(Context context, boolean isCoppaConsented, SignalCollectionListener listener) {
                    // Reports the COPPA flag through the success callback, e.g. "coppa=true",
                    // since the listener has no other callback for it.
                    listener.onSignalsCollected("coppa=" + isCoppaConsented);
                }
            };
        }

        /**
         * Banners store nothing, so a later showAd for that placement reports no ad.
         */
        @Override
        public void loadBannerAd(Context context, RelativeLayout adContainer, AdRequestInfo adRequestInfo,
                int screenWidth, int screenHeight, BannerLoadListener listener) {
        }

        @Override
        public void loadInterstitialAd(Context context, AdRequestInfo adRequestInfo, InterstitialAdListener listener) {
            // The listener is never called or kept, which is why run() can pass null.
            keep("interstitial", adRequestInfo);
        }

        @Override
        public void loadRewardedAd(Context context, AdRequestInfo adRequestInfo, RewardedAdListener listener) {
            keep("rewarded", adRequestInfo);
        }

        /**
         * Keyed by placement only, so a second load for the same placement replaces the first; the
         * unit id appears only in the printed line.
         */
        private void keep(String format, AdRequestInfo adRequestInfo) {
            // ScarAd has a single method, so a lambda serves; it prints e.g. "Shown interstitial
            // ad unit-1 for level-end".
            adsByPlacement.put(adRequestInfo.getPlacement(), activity -> System.out.println(
                    "Shown " + format + " ad " + adRequestInfo.getAdUnitId() + " for " + adRequestInfo.getPlacement()));
        }
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // For the missing shop ad this prints GMA NO_AD_ERROR [shop, unit-2, Could not find ad for
        // placement 'shop'.].
        ScarAdapter adapter = new ExampleAdapter(error -> System.out.println("Error: " + error.getDomain() + " "
                + error.getCode() + " " + Arrays.toString(error.getArguments())));
        SignalCollectionListener listener = new SignalCollectionListener() {
            @Override
            public void onSignalsCollected(String signals) {
                System.out.println("Signals: " + signals);
            }

            @Override
            public void onSignalsCollectionFailed(String errorMessage) {
                System.out.println("Signals failed: " + errorMessage);
            }
        };
        // Prints "Signals: unit-1/interstitial".
        adapter.collectSignals(activity, "unit-1", new AdFormatInfo("interstitial", "unit-1"), listener);
        // Prints "Signals: unit-1/interstitial;unit-2/rewarded;".
        adapter.collectSignalsForAdSizes(activity, List.of(new AdFormatInfo("interstitial", "unit-1"),
                new AdFormatInfo("rewarded", "unit-2")), listener);
        // Prints "Signals: coppa=true".
        adapter.setCoppaStatus(activity, true, listener);
        // Null is accepted because ExampleAdapter never touches the listener; this stores the ad
        // under level-end.
        adapter.loadInterstitialAd(activity, new AdRequestInfo("level-end", "unit-1"), null);
        // showAd only queues the show on the main looper, so nothing prints until the looper is
        // idled.
        adapter.showAd(activity, "unit-1", "level-end");
        // Runs the queued show, printing "Shown interstitial ad unit-1 for level-end".
        shadowOf(Looper.getMainLooper()).idle();
        // shop was never loaded, so the error handler prints at once, with no idling needed.
        adapter.showAd(activity, "unit-2", "shop");
    }
}
