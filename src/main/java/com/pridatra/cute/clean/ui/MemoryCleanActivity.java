/*
 * On opening, the screen gathers the running packages through getRunningPackages, asks the system
 * to kill each one's background processes and shows how many packages there were in
 * memory_result_tv.
 */
package com.pridatra.cute.clean.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.clean.base.ParentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Kills the background processes of the running apps other than this one and shows how many.
 */
public class MemoryCleanActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_clean);

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<String> packageNames = getRunningPackages(this);
        for (String packageName : packageNames) {
            activityManager.killBackgroundProcesses(packageName);
        }
        TextView resultText = (TextView) findViewById(R.id.memory_result_tv);
        // The number shown counts the packages that were asked, not the processes that actually
        // ended.
        resultText.setText(getString(R.string.memory_cleaned, packageNames.size()));
    }

    /**
     * Package names of the running apps, this app left out, each once.
     */
    public static ArrayList<String> getRunningPackages(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<String> packageNames = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null process list gives an empty result, so the screen then reports 0.
        if (processes == null) {
            return packageNames;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process with no package list falls back to its process name, used as a package
            // name.
            String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String packageName : packages) {
                // A linear contains drops duplicates and keeps first-seen order: processes with
                // packages {x, y} and {y} give [x, y].
                if (!packageName.equals(context.getPackageName()) && !packageNames.contains(packageName)) {
                    packageNames.add(packageName);
                }
            }
        }
        return packageNames;
    }
}
