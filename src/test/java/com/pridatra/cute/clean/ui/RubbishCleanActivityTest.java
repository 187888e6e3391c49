/*
 * Runs the junk scan and the clean screen over files written under the emulated external storage.
 * It also holds helpers that other tests reuse: install registers a labelled package, write
 * creates a zero-filled file, and waitFor polls the main looper. The scan finishes asynchronously,
 * so each test waits for the clear button to become enabled before it reads the seven groups of
 * the expandable list. After a clean, the selected files must be gone and the unchecked ones kept,
 * and the result panel links on to memory clean.
 */
package com.pridatra.cute.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hn.clear.rubbish.ola.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleanActivityTest {
    private File root;

    @Before
    public void setUp() {
        // Every path below is relative to this root. This makes the Android/data cache folders
        // match the two packages installed next.
        root = Environment.getExternalStorageDirectory();
        install("com.example.one", "One");
        install("com.example.two", "Two");
    }

    @Test
    public void scansUncheckCleanAndRedirectWithinTwoMinutes() throws Exception {
        File cacheOne = write("Android/data/com.example.one/cache/a.bin", 1000);
        File cacheTwo = write("Android/data/com.example.two/cache/b.bin", 2000);
        File apk = write("Download/old.apk", 3000);
        File log = write("logs/app.log", 400);
        File tmp = write("tmp/x.tmp", 500);
        File thumbnail = write("DCIM/.thumbnails/t1.jpg", 600);
        File empty = new File(root, "emptyDir");
        empty.mkdirs();
        File ad = write("ad/banner.png", 700).getParentFile();

        RubbishCleanActivity activity = Robolectric.buildActivity(RubbishCleanActivity.class).setup().get();
        Button clear = activity.findViewById(R.id.clear_button);
        waitFor(clear::isEnabled);
        ExpandableListView list = activity.findViewById(R.id.listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        String[] sizes = new String[7];
        for (int i = 0; i < 7; i++) {
            View row = adapter.getGroupView(i, false, null, list);
            sizes[i] = ((TextView) row.findViewById(R.id.package_size)).getText().toString();
        }
        // Group sizes in order, in 1024-byte units with two decimals: app caches 1000 + 2000 =
        // 3000 B = 2.93KB, apk 3000 B = 2.93KB, tmp 500, log 400, thumbnail 600, empty folder 0
        // and ad folder 700.
        assertEquals("2.93KB 2.93KB 500.00B 400.00B 600.00B 0.00B 700.00B", String.join(" ", sizes));
        // the biggest app cache comes first, under the app's label
        View cacheRow = adapter.getChildView(0, 0, false, null, list);
        assertEquals("Two", ((TextView) cacheRow.findViewById(R.id.junk_type)).getText().toString());
        // an app removed since the scan keeps its row, drawn with the file icon
        shadowOf(activity.getPackageManager()).removePackage("com.example.two");
        cacheRow = adapter.getChildView(0, 0, false, null, list);
        // Index 0 of the compound drawables is the left one, which must still be set after the
        // package has been removed.
        assertNotNull(((TextView) cacheRow.findViewById(R.id.junk_type)).getCompoundDrawables()[0]);
        TextView selected = activity.findViewById(R.id.scan_size);
        // The default selection is caches 3000 + tmp 500 + log 400 + empty 0 + ad 700 = 4600 bytes
        // = 4.49KB. The apk and thumbnail groups start unchecked.
        assertEquals("已选择 4.49KB", selected.getText().toString());

        // unchecking the log file takes it out of the selection
        View logRow = adapter.getChildView(3, 0, false, null, list);
        logRow.findViewById(R.id.choice_radio).performClick();
        // 4600 - 400 = 4200 bytes, shown as 4.10KB.
        assertEquals("已选择 4.10KB", selected.getText().toString());

        clear.performClick();
        waitFor(() -> activity.findViewById(R.id.after_clean_ll).getVisibility() == View.VISIBLE);
        // The cleaned size equals the final selection. Only selected items are deleted, including
        // the ad folder and the empty directory.
        assertEquals("4.10KB", ((TextView) activity.findViewById(R.id.cleaned_size_tv)).getText().toString());
        assertFalse(cacheOne.exists() || cacheTwo.exists() || tmp.exists() || empty.exists() || ad.exists());
        assertTrue(apk.exists() && log.exists() && thumbnail.exists());

        activity.findViewById(R.id.ad_rl3_ram).performClick();
        assertEquals(MemoryCleanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Opening the screen again soon after a clean must lead, after three seconds of looper
        // time, to CpuNoneCleanActivity.
        RubbishCleanActivity again = Robolectric.buildActivity(RubbishCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(CpuNoneCleanActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingSelectedShowsToast() throws Exception {
        // Only an apk is present, and apk items start unchecked. Clicking clear with nothing
        // selected must therefore show the not_select_item toast.
        write("Download/old.apk", 3000);
        RubbishCleanActivity activity = Robolectric.buildActivity(RubbishCleanActivity.class).setup().get();
        Button clear = activity.findViewById(R.id.clear_button);
        waitFor(clear::isEnabled);
        clear.performClick();
        assertEquals(activity.getString(R.string.not_select_item), ShadowToast.getTextOfLatestToast());

        // leaving before a clean asks first
        activity.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        // The activity keeps running while the dialog is up, and it finishes only on the positive
        // button.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Gives the package a fixed nonLocalizedLabel, so label lookups through the package manager
     * return it. ProcessDialogTest also calls this.
     */
    static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private File write(String path, int size) throws IOException {
        return write(root, path, size);
    }

    /**
     * Creates parent folders as needed and writes size zero bytes, replacing any earlier content.
     * It returns the file so tests can check later whether it still exists.
     */
    public static File write(File root, String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    interface Condition {
        boolean met();
    }

    /**
     * Polls up to 500 times. Each pass sleeps 10 ms of real time for background work and advances
     * the main looper by 100 ms to run posted UI work, so the wait is at most about 5 s real time
     * and 50 s looper time. The final assert makes a timeout fail the test.
     */
    static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.met(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.met());
    }
}
