// Plain stand-in for the Google Mobile Ads (AdMob) SDK class; nothing loads, so no method here is ever called back.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
