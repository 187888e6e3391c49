/*
 * Tests SizeFormatter's size text and its file cleaning. formatSize works in 1024-byte steps with
 * two decimals and no space before the unit. It is called with a null first argument, so
 * formatting must not depend on it. cleanFiles must delete only the checked JunkItem paths and
 * report through a Handler on the main looper.
 */
package com.pridatra.cute.clean.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pridatra.cute.clean.model.JunkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SizeFormatterTest {

    @Test
    public void formatSizeUnits() {
        assertEquals("0.00B", SizeFormatter.formatSize(null, 0));
        assertEquals("1023.00B", SizeFormatter.formatSize(null, 1023));
        // 1536 / 1024 = 1.5, shown as 1.50KB. 1023 stays below the KB threshold and is shown in
        // bytes.
        assertEquals("1.50KB", SizeFormatter.formatSize(null, 1536));
        assertEquals("5.00MB", SizeFormatter.formatSize(null, 5L * 1024 * 1024));
        assertEquals("3.00GB", SizeFormatter.formatSize(null, 3L * 1024 * 1024 * 1024));
    }

    @Test
    public void cleanFilesKeepsUncheckedItems() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File checkedFolder = new File(dir, "ads");
        // The checked item is a folder that holds a nested folder, so deleting it has to recurse.
        new File(checkedFolder, "inner").mkdirs();
        File unchecked = new File(dir, "keep.apk");
        unchecked.createNewFile();
        final List<Integer> codes = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };

        SizeFormatter.cleanFiles(new ArrayList<>(Arrays.asList(item(checkedFolder, true), item(unchecked, false))), handler);
        // Idling the main looper delivers the messages that cleanFiles posted to the handler.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(checkedFolder.exists());
        assertTrue(unchecked.exists());
        // Exactly two messages must arrive, in this order.
        assertEquals(Arrays.asList(4355, 4356), codes);
    }

    /**
     * Builds a JunkItem with only path and checked set, leaving every other field at its default.
     */
    private static JunkItem item(File file, boolean checked) {
        JunkItem item = new JunkItem();
        item.path = file.getPath();
        item.checked = checked;
        return item;
    }
}
