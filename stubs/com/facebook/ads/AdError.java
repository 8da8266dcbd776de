// Plain stand-in for the Facebook Audience Network SDK class; nothing loads, so none is ever passed
// to a listener.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
