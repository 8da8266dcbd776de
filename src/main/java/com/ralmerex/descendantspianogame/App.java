package com.ralmerex.descendantspianogame;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application; keeps best scores and stars per song in its own preferences.
 */
public class App extends Application {

    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("App", MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
