// Plain stand-in for the Google User Messaging Platform (UMP) SDK class; nothing loads, so none is
// ever passed to a listener.
package com.google.android.ump;

public class FormError {
}
