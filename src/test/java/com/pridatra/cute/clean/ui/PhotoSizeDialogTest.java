/*
 * Checks the photo-size dialog. It must show the PhotoSize extra as a formatted size, and its
 * clean button must restart the main screen on a cleared task with the photo screen above it. It
 * must close itself when no size is given. Each start builds a fresh dialog from an intent that
 * carries only PhotoSize.
 */
package com.pridatra.cute.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hn.clear.rubbish.ola.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pada.similar.photo.PhotoActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoSizeDialogTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsThePhotoSizeAndOpensThePhotoScreen() {
        PhotoSizeDialog dialog = start(1536L);
        // 1536 bytes is 1536 / 1024 = 1.5 KB, shown with one decimal and a space before the unit,
        // unlike the two-decimal form SizeFormatterTest expects. 5242880 bytes is 5 * 1024 * 1024,
        // so 5.0 MB.
        assertTrue(content(dialog).contains("1.5 KB"));
        assertTrue(content(start(5242880L)).contains("5.0 MB"));

        dialog.findViewById(R.id.clean_tv).performClick();
        // the most recent start comes first: PhotoActivity on top of MainActivity2
        Intent photo = shadowOf(dialog).getNextStartedActivity();
        Intent main = shadowOf(dialog).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        // The main screen must be started with FLAG_ACTIVITY_CLEAR_TASK, so earlier screens in the
        // task are dropped beneath the photo screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void closesWithoutASize() {
        // A size of zero and an intent with no PhotoSize at all must both finish the dialog during
        // setup.
        assertTrue(start(0L).isFinishing());
        assertTrue(Robolectric.buildActivity(PhotoSizeDialog.class).setup().get().isFinishing());
    }

    private PhotoSizeDialog start(long size) {
        Intent intent = new Intent(context, PhotoSizeDialog.class).putExtra("PhotoSize", size);
        return Robolectric.buildActivity(PhotoSizeDialog.class, intent).setup().get();
    }

    private static String content(PhotoSizeDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }
}
