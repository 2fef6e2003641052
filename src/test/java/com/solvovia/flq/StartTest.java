/*
 * Checks which screen the launch lands on for each user state. Each test drives SplashActivity
 * through AppDriver.run for eight seconds with the usual permissions granted. The server is
 * started once for the class. A laterStart call at the top of a test makes the start a returning
 * user's, with or without a phone, and a test without it is a first start.
 */
package com.solvovia.flq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.DataRoutes;
import stubserver.LocalServer;

import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.ui.main.activity.BindPhoneActivity;
import com.solvovia.flq.ui.main.activity.LoadAdActivity;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.activity.SplashActivity;
import com.solvovia.flq.ui.main.bean.SysStartBean;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app starts as the manifest declares it (AppApplication, then the splash) and moves on to the
 * screen the user's state calls for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private static Activity start() throws Exception {
        // The same three permissions as AppLauncher's default, so no start stops at a permission
        // prompt.
        AppDriver.grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return AppDriver.run(SplashActivity.class, intent, 8);
    }

    @Test
    public void firstStartGoesToLoginAfterTheSplash() throws Exception {
        assertEquals(LoginActivity.class, start().getClass());
    }

    @Test
    public void aLoggedInUserReachesTheMainScreenAndTheConfigsAreFetched() throws Exception {
        AppDriver.laterStart(true, "13800000001");
        DataRoutes.ENVELOPES.clear(); // only this start's statistics
        Activity shown = start();
        assertEquals(MainActivity.class, shown.getClass());
        assertTrue(AppDriver.visibleTexts(shown).contains("首页"));
        // Each config request is matched in the server log as method and path.
        assertTrue(AppDriver.server.log.contains("GET /user/config/shield-ad-management"));
        assertTrue(AppDriver.server.log.contains("GET /user/get-sys-start-config"));
        assertTrue(AppDriver.server.log.contains("GET /web/config/bottom-icon-list"));
        // Reaching the main screen ends the first start.
        assertTrue(!new NoClearSPHelper().getFristStart());

        // The app's statistics reach the data server: its cold start carries the device's IP
        // (AppApplication's auto-collect callback), and a tab click goes through NiuDataUtils.
        ((ViewGroup) shown.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        // Child 3 of the bottom bar is the tab logged as mine_click; device_id is the ANDROID_ID
        // laterStart wrote.
        JsonObject cold = AppDriver.awaitEvent("cold_start");
        assertTrue(cold.has("pub_ip"));
        assertEquals("a1b2c3d4e5f60718", cold.get("device_id").getAsString());
        assertEquals("底部导航栏我的入口点击", AppDriver.awaitEvent("mine_click").get("event_name").getAsString());
        // The 邀请 tab, added hidden, was never opened: it counts no page view.
        for (JsonObject event : DataRoutes.events()) {
            // Checked over every event at the server before the invite tab has been opened.
            assertNotEquals("invite_page_view_page", event.get("event_code").getAsString());
        }
        // Opened and left, it counts one.
        ((ViewGroup) shown.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        ((ViewGroup) shown.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        // Leaving tab 2 for tab 0 ends its page view, and that is the event awaited.
        AppDriver.awaitEvent("invite_page_view_page");
    }

    @Test
    public void aLoggedInUserWithoutAPhoneMustBindOne() throws Exception {
        AppDriver.laterStart(true, "");
        assertEquals(BindPhoneActivity.class, start().getClass());
    }

    /** Back from the background with hotStart on, the warm-start ad opens at the pop rate and ends itself. */
    @Test
    public void aReturnFromTheBackgroundOpensTheWarmStartAd() throws Exception {
        AppDriver.laterStart(true, "13800000002");
        // The start config is set directly, not fetched: hotStart 1 turns the warm-start ad on,
        // and with popRate at 100 the test expects it on the first return.
        AppApplication.getInstance().setSysStartBean(LocalServer.GSON.fromJson(
                "{\"data\": {\"hotStart\": 1, \"popRate\": \"100\"}}", SysStartBean.class));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Stop then restart is the return from the background; the ad screen is started from the
        // main activity.
        main.pause().stop().restart();
        Intent ad = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoadAdActivity.class.getName(), ad.getComponent().getClassName());
        // A single second of running is enough for the ad view to land in splash_container.
        Activity shown = AppDriver.run(LoadAdActivity.class, ad, 1);
        assertEquals(1, ((ViewGroup) shown.findViewById(R.id.splash_container)).getChildCount());
        // Six more seconds of clock let the ad run out and the screen finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(shown.isFinishing());
    }
}
