/*
 * Test helpers for Robolectric. startSdk brings up the stub server and the game SDK. Both methods
 * then poll for up to five seconds, sleeping 20 ms each round and idling the main looper so
 * results posted there get to run.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solvovia.flq.AppDriver;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.app.EnvironmentConfig;

/** Starts the local server and the game centre on it through the app's settings, and waits for the games. */
final class CmGameTestSupport {

    static void startSdk() throws Exception {
        AppDriver.startServer();
        EnvironmentConfig.applyEnvironment(RuntimeEnvironment.getApplication());
        AppApplication.getInstance().initCmGameSdk();
        // If the game list is still null after five seconds, the assertion below fails the test.
        long end = System.currentTimeMillis() + 5000;
        while (CmGameManager.getGameInfoList() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("games from the server", CmGameManager.getGameInfoList());
    }

    /** Idles the main looper until the condition holds, for answers from the server. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // await gives up silently at the deadline, so callers must assert the condition
            // themselves afterwards.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
