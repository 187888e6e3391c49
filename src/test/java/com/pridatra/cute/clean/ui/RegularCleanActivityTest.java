/*
 * Checks the scheduled-clean settings screen. The chosen interval radio button and the on/off
 * checkbox are stored in the clean_prefs shared preferences, and clean_interval is read in
 * milliseconds after the activity is paused, stopped and destroyed. The tests read the same
 * preference file both directly and through CleanPrefs. A reopened activity must restore the
 * stored choice.
 */
package com.pridatra.cute.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.clean.util.CleanPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RegularCleanActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("clean_prefs", Context.MODE_PRIVATE);

    @Test
    public void choiceAndSwitchAreStored() {
        ActivityController<RegularCleanActivity> controller = Robolectric.buildActivity(RegularCleanActivity.class).setup();
        RegularCleanActivity activity = controller.get();
        // Option c stands for two hours, stored as 2 * 60 * 60 * 1000 = 7,200,000 ms.
        activity.findViewById(R.id.set_regular_radioButton_c).performClick();
        activity.findViewById(R.id.checkbox).performClick();
        assertTrue(CleanPrefs.isRegularCleanEnabled(context));
        // Turning the switch on also sends a broadcast, which must be the first one the
        // application sent in this test.
        assertEquals("com.notifyService_receive_a", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        controller.pause().stop().destroy();
        assertEquals(2 * 60 * 60 * 1000L, prefs.getLong("clean_interval", 0));

        RegularCleanActivity reopened = Robolectric.buildActivity(RegularCleanActivity.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.set_regular_radioButton_c)).isChecked());
    }

    @Test
    public void intervalPrecedenceAndFallback() {
        // With no choice made, closing the screen stores the one-hour default, 3,600,000 ms.
        Robolectric.buildActivity(RegularCleanActivity.class).setup().pause().stop().destroy();
        assertEquals(60 * 60 * 1000L, prefs.getLong("clean_interval", 0));

        // Both the one-day and the two-hour flags are set, and the stored interval must be two
        // hours, so the two-hour flag takes precedence.
        CleanPrefs.setOneDayInterval(context, true);
        CleanPrefs.setTwoHourInterval(context, true);
        Robolectric.buildActivity(RegularCleanActivity.class).setup().pause().stop().destroy();
        assertEquals(2 * 60 * 60 * 1000L, prefs.getLong("clean_interval", 0));
    }
}
