package com.ralmerex.descendantspianogame;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends Activity {

    /**
     * Shares the app's store link as plain text through a chooser.
     */
    public void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }
}
