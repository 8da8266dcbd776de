// Plain stand-in for the Facebook Audience Network SDK class; nothing loads, so none is ever passed
// to a listener.
package com.facebook.ads;

public interface AdError {

    String getErrorMessage();
}
