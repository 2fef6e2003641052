/*
 * Runs the app once under Robolectric with native graphics, through AppDriver. The server starts
 * before the class, and the launch settings choose the user's state, the permissions and the first
 * screen. Each screen reached is printed as it comes up, and the server's request log is printed
 * at the end.
 */
package com.solvovia.flq;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.solvovia.flq.ui.main.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the manifest declares it (AppApplication, then the launcher activity) and shows
 * each screen as it comes up: its class, its visible texts and a PNG under target/screens/. Kept out
 * of the test run; the README gives the command. Settings (system properties):
 * - launch.state: first (default), login, login-nophone
 * - launch.screen: the activity to open (default the launcher, SplashActivity)
 * - launch.permissions: granted (default) or denied
 * - launch.seconds: how long the user waits (default 8)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void launch() throws Exception {
        String state = System.getProperty("launch.state", "first");
        // Any state but first is a logged-in later start; "login" gets a phone number, and every
        // other value, login-nophone included, gets an empty one.
        if (!"first".equals(state)) {
            AppDriver.laterStart(true, "login".equals(state) ? "13800000000" : "");
        }
        // Permissions are granted unless the property is exactly denied, so leaving it unset
        // grants them.
        if (!"denied".equals(System.getProperty("launch.permissions"))) {
            AppDriver.grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                System.getProperty("launch.screen", SplashActivity.class.getName()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Activity shown = AppDriver.run(screen, intent, Integer.getInteger("launch.seconds", 8), AppLauncher::print);
        System.out.println("After waiting:");
        print(shown);
        System.out.println("Server requests: " + AppDriver.server.log);
    }

    /**
     * Serves as the ScreenListener and again for the final screen; pictures are named by simple
     * class name, so a screen reached twice keeps only its latest picture.
     */
    private static void print(Activity activity) throws Exception {
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("  texts: " + AppDriver.visibleTexts(activity));
        System.out.println("  picture: " + AppDriver.screenshot(activity, activity.getClass().getSimpleName()).getAbsolutePath());
    }
}
