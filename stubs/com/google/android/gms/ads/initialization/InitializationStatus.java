// Plain stand-in for the Google Mobile Ads (AdMob) SDK interface; nothing loads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
