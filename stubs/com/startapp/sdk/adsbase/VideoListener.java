// Plain stand-in for the StartApp (Start.io) SDK interface; nothing loads and it is never called.
package com.startapp.sdk.adsbase;

public interface VideoListener {
    void onVideoCompleted();
}
