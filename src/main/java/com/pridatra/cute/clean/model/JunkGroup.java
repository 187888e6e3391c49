/*
 * Plain holder of a junk group: its icon, its name, its items and a size.
 */
package com.pridatra.cute.clean.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class JunkGroup {
    public Drawable icon;
    public String name;
    public ArrayList<JunkItem> items;
    public long size;
}
