/*
 * Prepares the ad layer tests. One LocalServer per class serves the strategy, MidasAdSdk is
 * initialised per test with its URL, and each test gets a plain activity whose content view is an
 * empty FrameLayout for the ads. AdStandIn's failing ids and load delays and the AdCacheController
 * map live for the whole process, so they are cleared before and after every test. Time is moved
 * by hand: runUntil and runFor advance the main looper's clock, drain lets late requests finish,
 * and Recorder notes each callback with the looper time it came at.
 */
package com.lorvivia.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.lorvivia.sdk.ad.entity.AdInfo;
import com.lorvivia.sdk.ad.entity.AdType;
import com.lorvivia.sdk.ad.entity.ScreenOrientation;
import com.lorvivia.sdk.ad.listener.AbsAdCallBack;
import com.lorvivia.sdk.ad.utils.AdCacheController;
import com.lorvivia.sdk.config.AdConfig;
import com.lorvivia.sdk.config.AdParameter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adstandin.AdStandIn;
import stubserver.LocalServer;

/** The ad layer initialised as AppApplication.initAdSdk does, against the local strategy server. */
public abstract class AdLayerTestBase {
    static final String SPLASH = "adpos_9305921701", FEED = "adpos_1265775151";
    static LocalServer server;
    Activity activity;
    FrameLayout container;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The ad cache and the stand-ins' settings live as long as the process: they go with the test. */
    @After
    public void clearCache() {
        AdCacheController.getInstance().mAdCacheMap.clear();
        AdStandIn.FAILING_IDS.clear();
        AdStandIn.LOAD_DELAYS.clear();
    }

    @Before
    public void initAdSdk() {
        // Cleared before init as well, so entries left by another test class cannot change this
        // one.
        AdStandIn.FAILING_IDS.clear();
        AdStandIn.LOAD_DELAYS.clear();
        AdCacheController.getInstance().mAdCacheMap.clear();
        MidasAdSdk.init(RuntimeEnvironment.getApplication(), new AdConfig.Build()
                .setAppId("")
                .setProductId("302")
                .setChannel("test")
                .setServerUrl(server.url())
                .setIsFormal(true)
                .setTimelyReport(true)
                .setScreenOrientation(ScreenOrientation.VERTICAL)
                .build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container is the whole content view, so the tests find shown ad views in it by id.
        activity.setContentView(container);
    }

    /** Lets requests still in flight (a refill after a show) end here, not in the next test. */
    @After
    public void drain() throws InterruptedException {
        // Two rounds of 300 ms real sleep, then 15 s of looper time, so a reply that lands during
        // the sleep still gets its callbacks and timers run here.
        for (int i = 0; i < 2; i++) {
            Thread.sleep(300);
            runFor(15000);
        }
    }

    AdParameter ad(AdType type, String position) {
        return new AdParameter.Builder(activity, type, position).setViewContainer(container).build();
    }

    int strategyRequests() {
        int n = 0;
        // The log is copied before counting since the server adds to it from its own thread. Only
        // lines exactly equal to 'GET /midas/strategy' count.
        for (String line : new ArrayList<>(server.log)) {
            if (line.equals("GET /midas/strategy")) n++;
        }
        return n;
    }

    /** Runs the main looper in 20 ms steps, waiting for HTTP too, until done (bounded). */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most ten seconds of wall time, after which the assertion fails the test. Each round
        // moves looper time 20 ms and sleeps 2 ms so replies from other threads can be posted.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("waited too long", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
    }

    static void runFor(long ms) {
        // Moves the looper clock by ms at once, running every task due in that span, with no real
        // wait for replies not yet posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What the caller hears: "load:id", "show:id", "error", each with its (looper) time. */
    static class Recorder extends AbsAdCallBack {
        final List<String> events = new ArrayList<>();
        final List<Long> times = new ArrayList<>();

        private void add(String event) {
            events.add(event);
            // uptimeMillis follows the clock that runFor and runUntil advance, so recorded times
            // compare with the looper time the tests move.
            times.add(SystemClock.uptimeMillis());
        }

        @Override
        public void onAdLoadSuccess(AdInfo adInfo) {
            add("load:" + adInfo.mParallelStrategy.adId);
        }

        @Override
        public void onAdShow(AdInfo adInfo) {
            add("show:" + adInfo.mParallelStrategy.adId);
        }

        @Override
        public void onShowError(int errorCode, String errorMsg) {
            add("error");
        }

        /**
         * The ad id of the first show event, or null if there is none; later shows are ignored.
         */
        String shown() {
            for (String e : events) {
                if (e.startsWith("show:")) return e.substring(5);
            }
            return null;
        }

        long timeOf(String event) {
            // Time of the first matching event. An event never recorded gives index -1, and
            // times.get throws.
            return times.get(events.indexOf(event));
        }

        int count(String event) {
            int n = 0;
            for (String e : events) {
                if (e.equals(event)) n++;
            }
            return n;
        }
    }
}
