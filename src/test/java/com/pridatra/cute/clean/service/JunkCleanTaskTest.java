/*
 * Writes files of known sizes under Robolectric's external storage, runs JunkCleanTask's scan
 * synchronously and checks each found item's type, size and checked flag.
 */
package com.pridatra.cute.clean.service;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.pridatra.cute.clean.callback.ScanListener;
import com.pridatra.cute.clean.model.JunkItem;
import com.pridatra.cute.clean.ui.RubbishCleanActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTaskTest {
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void sortsJunkByTypeAndPreselectsAllButApkAndThumbnails() throws IOException {
        // The mixed-case APK still matches because names are lowercased for the extension test,
        // while the title keeps its case.
        RubbishCleanActivityTest.write(root, "Download/Old.APK", 10);
        RubbishCleanActivityTest.write(root, "a/b/trace.log", 20);
        RubbishCleanActivityTest.write(root, "c.tmp", 30);
        RubbishCleanActivityTest.write(root, "DCIM/.thumbnails/t.jpg", 40);
        // The ads folder becomes a single item sized by its contents: 50.
        RubbishCleanActivityTest.write(root, "ads/one/banner.png", 50);
        // This log lies under Android/data, so the walk never reaches it.
        RubbishCleanActivityTest.write(root, "Android/data/com.example/cache/skip.log", 60);
        // An empty folder, expected as type empty with size 0.
        new File(root, "nothing").mkdirs();

        // TreeMap sorts by title, so the expected string does not depend on the order of the walk.
        final Map<String, String> found = new TreeMap<>();
        // A null context is accepted. doInBackground is called directly, so the callbacks run on
        // the test thread.
        new JunkCleanTask(null, new ScanListener() {
            public void onScanStart() {
            }

            public void onItemScanned(JunkItem junkItem) {
            }

            public void onScanFinished(ArrayList<JunkItem> junkItems) {
                for (JunkItem top : junkItems) {
                    for (JunkItem item : top.children) {
                        found.put(item.title, top.type + " " + item.size + " " + item.checked);
                    }
                }
            }
        }).doInBackground();

        assertEquals("{Old.APK=apk 10 false, ads=ad 50 true, c.tmp=tmp 30 true, nothing=empty 0 true, "
                + "t.jpg=thumbnails 40 false, trace.log=log 20 true}", found.toString());
    }
}
