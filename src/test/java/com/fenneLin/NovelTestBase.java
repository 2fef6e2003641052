/*
 * Per-test setup for the novel module: a LocalServer, all three TaskRewardApi hosts pointed at it,
 * the phone-state permission with a fixed device id, then YmConfig.initNovel(app, "8475").
 */
package com.fenneLin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fenneLin.utils.TaskRewardApi;
import com.fenneLin.views.YmConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.LocalServer;

/** Starts the stand-in server, points the module's hosts at it and starts the module as the app does. */
public abstract class NovelTestBase {
    protected LocalServer server;
    protected Application app;

    @Before
    public void startModule() throws Exception {
        server = new LocalServer().start();
        // One server serves all three hosts, so its log holds every request the module makes, in
        // order.
        TaskRewardApi.ssoHost = TaskRewardApi.booksHost = TaskRewardApi.rewardsHost = server.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A fixed id so every run reports the same device.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        YmConfig.initNovel(app, "8475");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the value is set (the module answers its callbacks there). */
    protected static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds. If nothing arrives it
        // returns null.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }
}
