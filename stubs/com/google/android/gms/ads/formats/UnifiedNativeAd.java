// Plain stand-in for the Google Mobile Ads (AdMob) SDK class; nothing loads, so no native ad is
// ever made and the listener is never called.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
