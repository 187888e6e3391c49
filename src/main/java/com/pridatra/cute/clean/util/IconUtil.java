/*
 * Two small lookups: an installed app's icon through PackageManager, and a random score.
 */
package com.pridatra.cute.clean.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class IconUtil {
    /**
     * The installed app's icon, or null when the name is null or the app is not installed.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        // A null name returns before any PackageManager call is made.
        if (packageName == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A health score from 90 to 99 for the good_level text.
     */
    public static int getLevel(Context context) {
        // nextInt(10) gives 0 to 9. A fresh Random on each call means repeated calls can differ,
        // and the value is not stored.
        return 90 + new Random().nextInt(10);
    }
}
