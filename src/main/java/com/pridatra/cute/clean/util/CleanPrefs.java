/*
 * Static getters and setters over the clean_prefs file, one key per setting. Each call fetches the
 * preferences from the given context, so this class holds no state. Missing keys read as 0 or
 * false.
 */
package com.pridatra.cute.clean.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored clean settings and timestamps.
 */
public class CleanPrefs {
    private static final String NAME = "clean_prefs";

    /**
     * Private mode keeps the file to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply writes asynchronously; a read made right after still sees the value.
     */
    private static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLastCountTime(Context context) {
        return prefs(context).getLong("last_count_time", 0);
    }

    /**
     * Stored as an int under count, while the time keys are longs.
     */
    public static void setCount(Context context, int count) {
        prefs(context).edit().putInt("count", count).apply();
    }

    public static void setProcessDialogTime(Context context, long time) {
        putLong(context, "process_dialog_time", time);
    }

    /**
     * Reads 0 until setRubbishCleanTime has stored a time.
     */
    public static long getRubbishCleanTime(Context context) {
        return prefs(context).getLong("rubbish_clean_time", 0);
    }

    public static void setRubbishCleanTime(Context context, long time) {
        putLong(context, "rubbish_clean_time", time);
    }

    public static void setCleanTime(Context context, long time) {
        putLong(context, "clean_time", time);
    }

    /**
     * The interval is kept as a raw long beside the four interval flags. The two are stored
     * separately and never checked against each other.
     */
    public static void setCleanInterval(Context context, long interval) {
        putLong(context, "clean_interval", interval);
    }

    /**
     * Regular clean reads as off until it is enabled.
     */
    public static boolean isRegularCleanEnabled(Context context) {
        return prefs(context).getBoolean("regular_clean", false);
    }

    public static void setRegularCleanEnabled(Context context, boolean enabled) {
        putBoolean(context, "regular_clean", enabled);
    }

    /**
     * Each interval choice has its own boolean key, so several can be true at once unless callers
     * clear the others.
     */
    public static boolean isHalfHourInterval(Context context) {
        return prefs(context).getBoolean("interval_half_hour", false);
    }

    public static void setHalfHourInterval(Context context, boolean checked) {
        putBoolean(context, "interval_half_hour", checked);
    }

    public static boolean isOneHourInterval(Context context) {
        return prefs(context).getBoolean("interval_one_hour", false);
    }

    public static void setOneHourInterval(Context context, boolean checked) {
        putBoolean(context, "interval_one_hour", checked);
    }

    public static boolean isTwoHourInterval(Context context) {
        return prefs(context).getBoolean("interval_two_hour", false);
    }

    public static void setTwoHourInterval(Context context, boolean checked) {
        putBoolean(context, "interval_two_hour", checked);
    }

    public static boolean isOneDayInterval(Context context) {
        return prefs(context).getBoolean("interval_one_day", false);
    }

    public static void setOneDayInterval(Context context, boolean checked) {
        putBoolean(context, "interval_one_day", checked);
    }
}
