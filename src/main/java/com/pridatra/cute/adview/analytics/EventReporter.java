/*
 * Each report becomes one info log line tagged EventReporter, with the three strings joined by
 * single spaces, as in "scan start home".
 */
package com.pridatra.cute.adview.analytics;

import android.content.Context;
import android.util.Log;

/**
 * There is no analytics service, so events are only logged.
 */
public class EventReporter {
    public static void report(Context context, String event, String action, String label) {
        Log.i("EventReporter", event + " " + action + " " + label);
    }
}
