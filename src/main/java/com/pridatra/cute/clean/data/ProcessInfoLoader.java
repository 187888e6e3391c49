/*
 * Wraps PackageManager lookups behind a shared instance that is created lazily. getProcessInfo
 * turns a package name into a ProcessInfo with the app's label and icon.
 */
package com.pridatra.cute.clean.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pridatra.cute.clean.bean.ProcessInfo;

/**
 * Looks up the label and icon of installed apps. One instance per application.
 */
public class ProcessInfoLoader {
    private static ProcessInfoLoader instance;
    private final Context context;

    private ProcessInfoLoader(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized ProcessInfoLoader getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The instance keeps the application context, so an activity passed in is never stored. A
        // different application context replaces the instance.
        if (instance == null || instance.context != appContext) {
            instance = new ProcessInfoLoader(appContext);
        }
        return instance;
    }

    /**
     * The app's label and icon, or null when no such app is installed.
     */
    public ProcessInfo getProcessInfo(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 asks for no extra data; an unknown name throws NameNotFoundException, which
            // is caught below.
            ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);
            ProcessInfo info = new ProcessInfo();
            info.appName = app.loadLabel(packageManager).toString();
            info.icon = app.loadIcon(packageManager);
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
