// Plain stand-in for the Google Mobile Ads (AdMob) SDK class; nothing loads, so isLoaded() is always
// false, show() does nothing and the listener is never called. Get one from MobileAds.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
