/*
 * Drives the main screen under Robolectric and checks that each of its four entry buttons starts
 * the expected next screen with the expected extras. Before the buttons are clicked, a 1536-byte
 * file is written under the camera folder of DCIM and the activity manager is given two running
 * processes. This gives the photo and memory entries data to pass on. Every click is followed at
 * once by reading the started intent, so the asserts rely on clicks and reads alternating one for
 * one.
 */
package com.pridatra.cute.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.hn.clear.rubbish.ola.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        // The file is written before the activity is built, so it exists whenever the screen
        // measures photos. Its 1536 zero bytes come back below as the PhotoSize extra.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/p.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[1536]);
        }
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The list of running processes holds the app's own package and one other. Only the other
        // is expected in packageNames, so the app leaves itself out of what it hands on.
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 1, null);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.other", 2, null);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(self, other));

        activity.findViewById(R.id.main_rubbish_bt).performClick();
        assertEquals(RubbishCleanActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.main_memory_bt).performClick();
        Intent memory = next(activity);
        assertEquals(ProcessDialog.class.getName(), memory.getComponent().getClassName());
        assertEquals(Arrays.asList("com.example.other"), memory.getStringArrayListExtra("packageNames"));
        activity.findViewById(R.id.main_photo_bt).performClick();
        Intent photos = next(activity);
        assertEquals(PhotoSizeDialog.class.getName(), photos.getComponent().getClassName());
        assertEquals(1536, photos.getLongExtra("PhotoSize", 0));
        activity.findViewById(R.id.main_regular_bt).performClick();
        assertEquals(RegularCleanActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    /**
     * Consumes the most recently started intent. Each click starts one screen and is read right
     * away, so the intent read is always the one that click started.
     */
    private static Intent next(MainActivity2 activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
