/*
 * Collects ad signals and hands the result to the listener rather than returning it; the example
 * collector calls back synchronously, once per call, and reports setCoppaStatus through the same
 * success callback.
 */
package signals;

import android.content.Context;

import ads.AdFormatInfo;

import java.util.List;

public interface SignalCollector {
    void collectSignals(
            Context context, String adUnitId, AdFormatInfo adFormatInfo, SignalCollectionListener signalCollectionListener);

    void collectSignalsForAdSizes(
            Context context, List<AdFormatInfo> adFormatInfoList, SignalCollectionListener signalCollectionListener);

    void setCoppaStatus(Context context, boolean isCoppaConsented, SignalCollectionListener signalCollectionListener);
}
