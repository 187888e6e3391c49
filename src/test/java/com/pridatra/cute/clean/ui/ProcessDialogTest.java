/*
 * Checks the dialog that lists running apps from the packageNames extra, and the memory-clean
 * screen it leads to. The first test passes eight package names and installs all but one. It
 * expects the dialog to show only installed names, taken from the first five passed. The second
 * test gives the activity manager the app's own process and one other, and expects only the other
 * to be killed.
 */
package com.pridatra.cute.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.hn.clear.rubbish.ola.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProcessDialogTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheFirstFiveKnownAppsAndOpensMemoryClean() {
        ArrayList<String> names = new ArrayList<>();
        // Of app0 to app7, only app1 is left uninstalled. Among the first five names, app0, app2,
        // app3 and app4 resolve, giving 4 rows with App 2 at index 1.
        for (int i = 0; i < 8; i++) {
            names.add("com.example.app" + i);
            if (i != 1) {
                // Reuses the helper from RubbishCleanActivityTest, which registers the package
                // with a fixed label on the shadow package manager.
                RubbishCleanActivityTest.install("com.example.app" + i, "App " + i);
            }
        }
        ProcessDialog dialog = start(names);
        GridView grid = dialog.findViewById(R.id.pop_grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        TextView label = grid.getAdapter().getView(1, null, grid).findViewById(R.id.process_name);
        assertEquals("App 2", label.getText().toString());
        // The heading counts the 4 rows shown, not the eight names passed in.
        assertEquals("发现 4 个正在运行的应用", ((TextView) dialog.findViewById(R.id.found_process_tx)).getText().toString());

        dialog.findViewById(R.id.process_ok).performClick();
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(MemoryCleanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        ProcessDialog cancelled = start(names);
        cancelled.findViewById(R.id.process_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        // An empty name list finishes the dialog right away.
        assertTrue(start(new ArrayList<String>()).isFinishing());
    }

    @Test
    public void memoryCleanKillsTheOtherRunningApps() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null),
                new ActivityManager.RunningAppProcessInfo("com.example.music", 2, null)));
        MemoryCleanActivity activity = Robolectric.buildActivity(MemoryCleanActivity.class).setup().get();
        // getBackgroundPackage holds the package last passed to killBackgroundProcesses. Together
        // with the result text counting 1 process, this shows that only the other app was killed.
        assertEquals("com.example.music", shadowOf(activityManager).getBackgroundPackage());
        assertEquals("已清理 1 个后台进程", ((TextView) activity.findViewById(R.id.memory_result_tv)).getText().toString());
    }

    private ProcessDialog start(ArrayList<String> names) {
        Intent intent = new Intent(context, ProcessDialog.class).putStringArrayListExtra("packageNames", names);
        return Robolectric.buildActivity(ProcessDialog.class, intent).setup().get();
    }
}
