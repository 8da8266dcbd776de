// Plain stand-in for the Facebook Audience Network SDK interface; nothing loads.
package com.facebook.ads;

public interface Ad {
}
