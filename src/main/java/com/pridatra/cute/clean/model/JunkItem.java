/*
 * Mutable entry shared by the scan tasks and SizeFormatter's cleaners; its checked flag decides
 * what cleanFiles deletes.
 */
package com.pridatra.cute.clean.model;

import java.util.ArrayList;

/**
 * One entry of the junk list: an app's cache (packageName, with its files as sub items) or a
 * junk file or folder (type and path). Ordered by size.
 */
public class JunkItem implements Comparable<JunkItem> {
    public String packageName;
    public String path;
    public String title;
    public String type;
    public long size;
    public boolean checked;
    public boolean visible;
    public boolean subItem;
    public ArrayList<JunkItem> children;

    @Override
    public int compareTo(JunkItem other) {
        // Sorts in ascending order of size: 10 against 20 gives a negative result, so the smaller
        // item comes first. Long.compare avoids the overflow that a subtraction could give.
        return Long.compare(size, other.size);
    }
}
