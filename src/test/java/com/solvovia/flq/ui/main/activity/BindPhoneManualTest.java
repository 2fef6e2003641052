/*
 * Robolectric tests drive the bind-phone screens against a local server that AppDriver starts once
 * for the whole class. Server replies arrive off the main thread and are posted back to it, so
 * every check on their effects goes through waitForServer, which idles the main looper and
 * retries. Taps go through clickAfterPause so they are not swallowed as repeats of an earlier tap.
 * Each test calls AppDriver.laterStart before it builds its activity.
 */
package com.solvovia.flq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvovia.flq.AppDriver;
import com.solvovia.flq.R;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a phone by hand, through the base layer: the screen's presenter is injected, talks to
 * the backend with the user's id, and the bound phone is kept. Also one-tap binding's spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneManualTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Makes up to 100 tries 20 ms apart. Each try runs the queued main-thread work and then the
     * check. An AssertionError is retried and only the last one is rethrown; any other exception
     * ends the wait at once.
     */
    private static void waitForServer(Runnable check) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                if (i == 99) throw e;
            }
        }
    }

    private static void clickAfterPause(BindPhoneManualActivity activity, int id) throws Exception {
        // Past both the view binding's and the screen's double-tap guards.
        Thread.sleep(600);
        // Runs main-thread work queued during the sleep, so the click lands on settled views.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    @Test
    public void aCodeSentToThePhoneBindsItToTheUser() throws Exception {
        AppDriver.laterStart(true, "");
        BindPhoneManualActivity activity = Robolectric.buildActivity(BindPhoneManualActivity.class).setup().get();
        activity.mBindPhoneEt.setText("13900000002");
        clickAfterPause(activity, R.id.tv_verify);
        // A code stored by the server for this number shows that the verify tap reached the
        // backend.
        waitForServer(() -> assertTrue(AppDriver.server.lastCode("13900000002") != null));
        // The countdown view stays disabled while it counts, which shows that the screen took the
        // server's reply.
        waitForServer(() -> assertTrue(!activity.mDownTextView.isEnabled()));

        // Types in the code the server actually issued, so the next step can only fail in the app.
        activity.mInputCodeEt.setText(AppDriver.server.lastCode("13900000002"));
        clickAfterPause(activity, R.id.next_tv);
        // The number reaches preferences only after the server accepts the code, so it is polled.
        waitForServer(() -> assertEquals("13900000002", new ImplPreferencesHelper().getPhoneNum()));
        // Checked without waiting, because the screen finishes in the same step that stores the
        // number.
        assertTrue(activity.isFinishing());
    }

    /** One-tap binding with the phone-state permission refused: the spinner goes, so the screen can be used. */
    @Test
    public void refusingThePermissionForOneTapBindingLeavesNoSpinner() throws Exception {
        AppDriver.laterStart(true, "");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // Waits past the tap guard. Here the click follows straight on, and the looper is idled
        // only afterwards so that the refusal path runs.
        Thread.sleep(600);
        activity.findViewById(R.id.rl_bind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the spinner the tap opened. It must exist, or this line throws, and
        // it must be dismissed once the permission check fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWrongCodeOrABadPhoneIsRefused() throws Exception {
        AppDriver.laterStart(true, "");
        BindPhoneManualActivity activity = Robolectric.buildActivity(BindPhoneManualActivity.class).setup().get();
        // Too short to be a phone number, so the screen should refuse it before any request is
        // sent.
        activity.mBindPhoneEt.setText("1234");
        clickAfterPause(activity, R.id.tv_verify);
        // Checked at once with no polling, since the refusal happens within the click.
        assertEquals(activity.getString(R.string.input_phone_hint), ShadowToast.getTextOfLatestToast());
        // No code on the server for this number proves that no request went out.
        assertNull(AppDriver.server.lastCode("1234"));

        activity.mBindPhoneEt.setText("13900000003");
        // A well-formed number paired with a code the server never issued. The server's refusal
        // message is expected to reach the toast unchanged.
        activity.mInputCodeEt.setText("000000");
        clickAfterPause(activity, R.id.next_tv);
        waitForServer(() -> assertEquals("wrong code", ShadowToast.getTextOfLatestToast()));
        // An empty stored number shows that the refused code bound nothing.
        assertEquals("", new ImplPreferencesHelper().getPhoneNum());
    }
}
