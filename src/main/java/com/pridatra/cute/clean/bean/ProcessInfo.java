/*
 * Plain holder of an app's label and icon, filled by ProcessInfoLoader.
 */
package com.pridatra.cute.clean.bean;

import android.graphics.drawable.Drawable;

public class ProcessInfo {
    public String appName;
    public Drawable icon;
}
