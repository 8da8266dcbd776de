// Plain stand-in for the Google Mobile Ads (AdMob) SDK interface; nothing loads, so no reward is given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
