/*
 * Starts the app through its launcher intent with TestSupport.backend() set up, then checks where
 * the splash screen leads. When the server's version equals the app's, the splash starts
 * LoginActivity, which shows its gate dialog. When Backend.newVersion is raised, the splash shows
 * the two-button upgrade AlertDialog and starts nothing.
 */
package com.pritalio.douteng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.pritalio.douteng.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the upgrade check against the stand-in, then the login screen or the update offer. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Backend.newVersion is static and outlives a test, so it is put back after every test;
     * otherwise the raised version would reach the next test.
     */
    @After
    public void sameVersion() {
        Backend.newVersion = "1.0.0";
    }

    @Test
    public void launcherReachesLoginBehindItsGate() {
        TestSupport.backend();
        Activity splash = TestSupport.launch(TestSupport.launcherIntent());
        // The splash hands over asynchronously, so the test polls until an activity start is
        // queued before taking it.
        assertTrue(TestSupport.until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Activity login = TestSupport.next(splash);
        assertTrue(login instanceof LoginActivity);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals("软件正在测试，敬请期待", ((TextView) gate.findViewById(R.id.tvMsg)).getText().toString());
    }

    @Test
    public void newerVersionMakesTheSplashOfferTheUpdate() {
        TestSupport.backend();
        // 1.0.1 is one patch above the 1.0.0 that is restored after each test, which is enough to
        // make the splash offer the update.
        Backend.newVersion = "1.0.1";
        Activity splash = TestSupport.launch(TestSupport.launcherIntent());
        assertTrue(TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认升级", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("稍后再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Null here shows that the offer holds the splash back: no next screen is started while
        // the dialog waits for an answer.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }
}
