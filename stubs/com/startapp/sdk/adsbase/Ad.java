// Plain stand-in for the StartApp (Start.io) SDK class; nothing loads, so none is ever passed to a
// listener.
package com.startapp.sdk.adsbase;

public class Ad {

    private final String errorMessage;

    public Ad(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
