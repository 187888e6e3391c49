/*
 * Formats byte counts and deletes junk. cleanCache and cleanFiles run on the caller's thread and
 * report progress as messages to the given handler, which delivers them on its own thread.
 */
package com.pridatra.cute.clean.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.pridatra.cute.clean.model.JunkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SizeFormatter {
    /**
     * Two decimals and the unit with no space, in binary units: 0 gives "0.00B", 1536 "1.50KB".
     */
    public static String formatSize(Context context, long bytes) {
        // Units step by 1024, largest first: 1572864 is at least 1024*1024, so it prints as
        // 1.50MB.
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fGB", bytes / (1024f * 1024 * 1024));
        } else if (bytes >= 1024L * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024));
        } else if (bytes >= 1024L) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.2fB", (float) bytes);
    }

    /**
     * Empties every app's external cache folder, sending 4353 per package and 4354 at the end.
     */
    public static void cleanCache(Handler handler) {
        File[] packages = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (packages != null) {
            for (File packageDir : packages) {
                File[] entries = new File(packageDir, "cache").listFiles();
                // Entries that are files, or that have no cache folder, list as null and are
                // skipped.
                if (entries == null) {
                    continue;
                }
                for (File entry : entries) {
                    delete(entry);
                }
                JunkItem item = new JunkItem();
                item.packageName = packageDir.getName();
                // One message goes out for each package folder whose cache folder could be listed,
                // empty or not, with only packageName set. The results of the deletes are not
                // checked.
                handler.obtainMessage(4353, item).sendToTarget();
            }
        }
        // The end message is always sent, even when Android/data cannot be listed.
        handler.obtainMessage(4354).sendToTarget();
    }

    /**
     * Deletes the checked items' files and folders, sending 4355 per deleted item and 4356 at the
     * end. Unchecked items stay.
     */
    public static void cleanFiles(ArrayList<JunkItem> items, Handler handler) {
        for (JunkItem item : items) {
            // Items with no path, such as ScanTask's app-level items, are skipped, and the
            // children lists are not visited.
            if (item.checked && item.path != null && delete(new File(item.path))) {
                handler.obtainMessage(4355, item).sendToTarget();
            }
        }
        handler.obtainMessage(4356).sendToTarget();
    }

    private static boolean delete(File file) {
        // Children are deleted first because a folder must be empty before it can be deleted. The
        // result says only whether the file itself was removed.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
