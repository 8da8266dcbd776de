// Plain stand-in for the Google User Messaging Platform (UMP) SDK interface; nothing loads, so no
// form is ever made.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
