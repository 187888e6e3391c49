/*
 * Checks the launch flow around the user agreement. Until the agreement is accepted, the splash
 * shows a dialog whose links open the protocol and privacy screens. Disagreeing finishes the
 * splash without storing consent, and agreeing stores pcy in AppPrefs and moves on to the main
 * screen after three seconds of looper time. A later launch with pcy already stored shows no
 * dialog. The test relies on AppPrefs keeping its value across the activities built in one test,
 * and on ShadowDialog.reset clearing the last dialog so that its absence can be checked.
 */
package com.pridatra.cute.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.clean.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void agreementDecidesTheStart() {
        // a new user who disagrees leaves the app and sees the dialog again next time
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getLatestDialog returns the dialog shown most recently, here the agreement dialog opened
        // by the first splash.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agreement_disagree_bt).performClick();
        assertTrue(first.isFinishing());
        // pcy stays false, so the next launch asks again.
        assertFalse(AppPrefs.getInstance().getBoolean("pcy", false));

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agreement_user_tv).performClick();
        // Each link starts its screen, and the dialog stays in use for the next click.
        assertEquals(ProtocolActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        dialog.findViewById(R.id.agreement_privacy_tv).performClick();
        assertEquals(PrivacyActivity.class.getName(), nextStarted(second).getComponent().getClassName());

        dialog.findViewById(R.id.agreement_agree_bt).performClick();
        assertTrue(AppPrefs.getInstance().getBoolean("pcy", false));
        // Agreeing dismisses the dialog before the delayed start happens.
        assertFalse(dialog.isShowing());
        // the splash waits three seconds without holding up the screen
        assertNull(nextStarted(second));
        // Advancing the main looper clock by three seconds runs the delayed start of
        // MainActivity2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity2.class.getName(), nextStarted(second).getComponent().getClassName());
        assertTrue(second.isFinishing());

        // once agreed, the next launch goes straight on to the main screen
        ShadowDialog.reset();
        SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No dialog appears once pcy is true, yet the move to the main screen is still delayed by
        // three seconds.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(third));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity2.class.getName(), nextStarted(third).getComponent().getClassName());
    }

    @Test
    public void agreementAndPolicyTextsRead() {
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        String protocolText = ((TextView) protocol.findViewById(R.id.protocol_tv)).getText().toString();
        // Each text screen must show its document, checked by the opening heading: user agreement
        // here and privacy policy below.
        assertTrue(protocolText.startsWith("用户协议"));
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        String privacyText = ((TextView) privacy.findViewById(R.id.privacy_tv)).getText().toString();
        assertTrue(privacyText.startsWith("隐私政策"));
    }

    /**
     * Consumes the most recent intent started from the given splash, or returns null when none is
     * waiting.
     */
    private static Intent nextStarted(SplashActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
