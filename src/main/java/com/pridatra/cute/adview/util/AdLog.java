/*
 * Writes debug log lines for the ad views under the single tag AdView.
 */
package com.pridatra.cute.adview.util;

import android.util.Log;

public class AdLog {
    private static final String TAG = "AdView";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
