/*
 * Contract for an ad adapter: collecting signals for one ad unit or several ad formats, passing
 * COPPA consent, loading banner, interstitial and rewarded ads with per-type listeners, and
 * showing an ad chosen by placement.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import ads.AdFormatInfo;
import ads.AdRequestInfo;
import signals.SignalCollectionListener;

import java.util.List;

public interface ScarAdapter {
  void collectSignals(
      Context context,
      String adUnitId,
      AdFormatInfo adFormatInfo,
      SignalCollectionListener signalCollectionListener);

  void collectSignalsForAdSizes(
      Context context, List<AdFormatInfo> adFormatInfoList, SignalCollectionListener signalCollectionListener);

  /**
   * COPPA status changes also report back through a SignalCollectionListener.
   */
  void setCoppaStatus(Context context, boolean isCoppaConsented, SignalCollectionListener signalCollectionListener);

  /**
   * Banner loading also takes the container layout and the screen width and height.
   */
  void loadBannerAd(
      Context context,
      RelativeLayout adContainer,
      AdRequestInfo adRequestInfo,
      int screenWidth,
      int screenHeight,
      BannerLoadListener listener);

  void loadInterstitialAd(
      Context context, AdRequestInfo adRequestInfo, InterstitialAdListener listener);

  void loadRewardedAd(Context context, AdRequestInfo adRequestInfo, RewardedAdListener listener);

  void showAd(Activity currentActivity, String adUnitId, String placement);
}
