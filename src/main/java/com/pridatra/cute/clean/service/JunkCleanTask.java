/*
 * Runs as an AsyncTask. doInBackground reports the start and walks the storage tree recursively;
 * add turns each match into an item, reports it and files it under a top item for its type. When
 * the walk ends, the top items go to onScanFinished. All listener callbacks run on the background
 * thread.
 */
package com.pridatra.cute.clean.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.pridatra.cute.clean.callback.ScanListener;
import com.pridatra.cute.clean.model.JunkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Walks external storage for file junk: *.apk, *.log and *.tmp files, files in .thumbnails
 * folders, empty folders and folders named ad or ads. App caches under Android/data are left to
 * ScanTask. The result has one top item per type whose children are the items found.
 */
public class JunkCleanTask extends AsyncTask<Void, Void, Void> {
    private final ScanListener listener;
    /**
     * Keyed by type. Insertion order keeps the top items in the order in which each type was first
     * found.
     */
    private final LinkedHashMap<String, JunkItem> topItems = new LinkedHashMap<>();
    /**
     * Set before the walk starts, so that walk can skip this folder by equals.
     */
    private File appDataDir;

    public JunkCleanTask(Context context, ScanListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        listener.onScanStart();
        File root = Environment.getExternalStorageDirectory();
        appDataDir = new File(root, "Android/data");
        walk(root);
        listener.onScanFinished(new ArrayList<>(topItems.values()));
        return null;
    }

    private void walk(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a folder that cannot be listed, so such a folder is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isDirectory()) {
                String[] entries = file.list();
                // The checks run in this order. An ad folder is taken whole and is not walked, so
                // its files are not counted twice. The empty test comes before the Android/data
                // test, so an empty Android/data is still reported.
                if (name.equals("ad") || name.equals("ads")) {
                    add("ad", file);
                } else if (entries != null && entries.length == 0) {
                    add("empty", file);
                } else if (!file.equals(appDataDir)) {
                    walk(file);
                }
            } else if (dir.getName().equals(".thumbnails")) {
                add("thumbnails", file);
            } else if (name.endsWith(".apk")) {
                add("apk", file);
            } else if (name.endsWith(".log")) {
                add("log", file);
            } else if (name.endsWith(".tmp")) {
                add("tmp", file);
            }
        }
    }

    /**
     * Install packages and thumbnails start unchecked, as the screen's preselection leaves them
     * out.
     */
    private void add(String type, File file) {
        JunkItem item = new JunkItem();
        item.type = type;
        item.path = file.getAbsolutePath();
        item.title = file.getName();
        item.size = sizeOf(file);
        item.checked = !type.equals("apk") && !type.equals("thumbnails");
        item.visible = true;
        listener.onItemScanned(item);
        // A type's top item is made on its first use. Its size grows by each child's size: log
        // files of 10 and 20 bytes give 30.
        JunkItem top = topItems.get(type);
        if (top == null) {
            top = new JunkItem();
            top.type = type;
            top.title = type;
            top.visible = true;
            top.children = new ArrayList<>();
            topItems.put(type, top);
        }
        top.children.add(item);
        top.size += item.size;
    }

    /**
     * A file's length, or the total length of the files inside a folder.
     */
    public static long sizeOf(File file) {
        // Files, and folders that cannot be listed, give null here and count their own length; an
        // empty folder sums to 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
