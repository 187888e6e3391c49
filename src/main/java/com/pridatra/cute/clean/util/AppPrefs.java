/*
 * Singleton created eagerly over one SharedPreferences file, app_prefs, holding boolean flags.
 */
package com.pridatra.cute.clean.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags such as the agreement consent ("pcy"). init must run before the first read.
 */
public class AppPrefs {
    private static final AppPrefs INSTANCE = new AppPrefs();
    private SharedPreferences preferences;

    private AppPrefs() {
    }

    public static AppPrefs getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Opens the file through the application context; calling init again reopens the same
        // file.
        preferences = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but reads made right after already see the new
        // value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
