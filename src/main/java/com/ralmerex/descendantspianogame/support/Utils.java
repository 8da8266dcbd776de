package com.ralmerex.descendantspianogame.support;

import android.view.View;

/**
 * Small view and text helpers.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Height the view wants when nothing limits it, measured with UNSPECIFIED specs.
     */
    public static int getViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * Capitalises the first letter of each space-separated word, "my song" gives "My Song"; the
     * rest of each word is kept as it is.
     */
    public static String wordFirstCap(String text) {
        StringBuilder result = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            result.append(start ? Character.toUpperCase(c) : c);
            start = c == ' ';
        }
        return result.toString();
    }
}
