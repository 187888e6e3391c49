/*
 * Checks the external cache folder of every installed app. Apps with cache entries become items,
 * reported one at a time and then all together, in the order PackageManager lists the apps.
 */
package com.pridatra.cute.clean.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.pridatra.cute.clean.callback.ScanListener;
import com.pridatra.cute.clean.model.JunkItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Scans the external cache folders (Android/data/&lt;package&gt;/cache) of the installed apps.
 * Each app with cache entries becomes one item whose children are those entries, hidden until
 * the row is expanded.
 */
public class ScanTask extends AsyncTask<Void, Void, Void> {
    private final ScanListener listener;
    private Context context;

    public ScanTask(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the task runs, since doInBackground reads context. Only the
     * application context is kept.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        listener.onScanStart();
        ArrayList<JunkItem> items = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        File dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            // listFiles returns null when the folder is missing, so apps with no cache folder are
            // skipped along with those whose folder is empty.
            File[] entries = new File(dataDir, app.packageName + "/cache").listFiles();
            if (entries == null || entries.length == 0) {
                continue;
            }
            JunkItem item = new JunkItem();
            item.packageName = app.packageName;
            item.title = app.loadLabel(packageManager).toString();
            item.checked = true;
            item.visible = true;
            item.children = new ArrayList<>();
            // Each direct entry of the cache folder becomes a child sized by JunkCleanTask.sizeOf.
            // The parent's size is the sum of its children: entries of 4 KB and 6 KB give 10 KB.
            for (File entry : entries) {
                JunkItem child = new JunkItem();
                child.packageName = app.packageName;
                child.path = entry.getAbsolutePath();
                child.title = entry.getName();
                child.size = JunkCleanTask.sizeOf(entry);
                child.checked = true;
                child.subItem = true;
                item.size += child.size;
                item.children.add(child);
            }
            // Only top items reach onItemScanned; their children travel inside them.
            listener.onItemScanned(item);
            items.add(item);
        }
        listener.onScanFinished(items);
        return null;
    }
}
