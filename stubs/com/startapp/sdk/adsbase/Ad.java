// Plain stand-in for the StartApp (Start.io) SDK class; nothing loads, so none is ever passed to a
// listener.
package com.startapp.sdk.adsbase;

public interface Ad {

    String getErrorMessage();
}
