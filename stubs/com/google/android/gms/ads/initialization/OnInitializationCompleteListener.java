// Plain stand-in for the Google Mobile Ads (AdMob) SDK interface; nothing loads and it is never called.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
