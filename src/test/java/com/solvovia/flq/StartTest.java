package com.solvovia.flq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.solvovia.flq.ui.main.activity.BindPhoneActivity;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.activity.SplashActivity;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Activity shown = start();
        assertEquals(MainActivity.class, shown.getClass());
        assertTrue(AppDriver.visibleTexts(shown).contains("首页"));
        assertTrue(AppDriver.server.log.contains("GET /user/config/shield-ad-management"));
        assertTrue(AppDriver.server.log.contains("GET /user/get-sys-start-config"));
        assertTrue(AppDriver.server.log.contains("GET /web/config/bottom-icon-list"));
        // Reaching the main screen ends the first start.
        assertTrue(!new NoClearSPHelper().getFristStart());
    }

    @Test
    public void aLoggedInUserWithoutAPhoneMustBindOne() throws Exception {
        AppDriver.laterStart(true, "");
        assertEquals(BindPhoneActivity.class, start().getClass());
    }
}
