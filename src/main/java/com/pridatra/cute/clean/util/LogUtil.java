/*
 * Writes debug log lines for the cleaner under the single tag CleanApp.
 */
package com.pridatra.cute.clean.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "CleanApp";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
