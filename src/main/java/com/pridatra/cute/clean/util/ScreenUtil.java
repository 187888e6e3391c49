/*
 * Reads the heights of the status bar and the navigation bar from the platform's own dimension
 * resources.
 */
package com.pridatra.cute.clean.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {
    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    /**
     * A dimension of the system's resources in pixels, 0 when the system has none of that name.
     */
    private static int systemDimen(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 for an unknown name, so the id > 0 test turns a missing
        // dimension into a height of 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
