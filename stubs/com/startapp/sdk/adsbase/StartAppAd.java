// Plain stand-in for the StartApp (Start.io) SDK class; nothing loads, so showAd() does nothing and
// neither listener is ever called.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void showAd(Context context) {
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void loadAd(AdMode adMode, AdEventListener listener) {
    }

    public void showAd() {
    }

    public enum AdMode {
        REWARDED_VIDEO
    }
}
