/*
 * Abstract ScarAdapter base that forwards the signal and COPPA calls to signalCollector and shows
 * ads that subclasses have stored in adsByPlacement. The constructor assigns only the error
 * handler, so a subclass must set signalCollector before any signal method is called. The three
 * load methods of ScarAdapter are left to subclasses.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import ads.AdFormatInfo;
import ads.ScarAd;
import signals.SignalCollectionListener;
import signals.SignalCollector;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseScarAdapter implements ScarAdapter {
    protected SignalCollector signalCollector;
    /**
     * ConcurrentHashMap rejects null keys, so showAd with a null placement throws
     * NullPointerException instead of reporting an error.
     */
    protected Map<String, ScarAd> adsByPlacement = new ConcurrentHashMap<>();
    /**
     * The ad most recently chosen by showAd; the posted runnable reads this field when it runs.
     */
    protected ScarAd currentAd;
    protected ErrorHandler<AdapterError> errorHandler;

    public BaseScarAdapter(ErrorHandler<AdapterError> errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void collectSignals(
            Context context, String adUnitId, AdFormatInfo adFormatInfo, SignalCollectionListener signalCollectionListener) {
        signalCollector.collectSignals(context, adUnitId, adFormatInfo, signalCollectionListener);
    }

    @Override
    public void collectSignalsForAdSizes(
            Context context, List<AdFormatInfo> adFormatInfoList, SignalCollectionListener signalCollectionListener) {
        signalCollector.collectSignalsForAdSizes(context, adFormatInfoList, signalCollectionListener);
    }

    @Override
    public void setCoppaStatus(Context context, boolean isCoppaConsented, SignalCollectionListener signalCollectionListener) {
        signalCollector.setCoppaStatus(context, isCoppaConsented, signalCollectionListener);
    }

    @Override
    public void showAd(final Activity currentActivity, String adUnitId, String placement) {
        ScarAd ad = adsByPlacement.get(placement);
        // An unknown placement produces a NO_AD error through errorHandler and nothing is shown.
        if (ad == null) {
            AdapterError error =
                    GmaAdapterError.createNoAdError(
                            placement, adUnitId, "Could not find ad for placement '" + placement + "'.");
            errorHandler.handleError(error);
        } else {
            currentAd = ad;
            // The show call is posted through MainThreadRunner so it runs on the main thread
            // whatever thread called showAd.
            MainThreadRunner.run(
                    new Runnable() {
                        @Override
                        public void run() {
                            currentAd.show(currentActivity);
                        }
                    });
        }
    }
}
