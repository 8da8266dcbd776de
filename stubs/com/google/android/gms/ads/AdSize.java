// Plain stand-in for the Google Mobile Ads (AdMob) SDK class; nothing loads.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
