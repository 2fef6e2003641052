package com.solvovia.flq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.solvovia.flq.AppDriver;
import com.solvovia.flq.R;
import com.solvovia.flq.ui.main.activity.LoginActivity;
import com.solvovia.flq.ui.main.activity.SplashActivity;
import com.solvovia.flq.ui.main.bean.VideoListBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's ad utilities: the splash ad through MidasAdSdk, and the video window rules. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Each step gives server threads 100 ms of real time and the looper 100 ms of its own clock.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // The clock moves as fast as the servers answer, so their answers come in time.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Depth-first search by content description that returns the first match. String.valueOf turns
     * a missing description into "null", so views without one never match a real description.
     */
    private static View find(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void splashAdShowsInTheContainerAndItsCloseMovesTheSplashOn() throws Exception {
        // A logged-out user, so the splash is expected to go on to LoginActivity.
        AppDriver.laterStart(false, "");
        // Granted beforehand so the splash goes straight to its ad instead of asking for
        // permissions.
        AppDriver.grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // Up to 20 steps, about 2 s of real time and 2 s of looper time, for the strategy request
        // and the ad load to come back.
        for (int i = 0; i < 20 && find(container, "ad") == null; i++) {
            idle(1);
        }
        assertNotNull("the splash ad shows in the container", find(container, "ad"));
        assertTrue(AppDriver.server.log.contains("GET /midas/strategy"));

        // Closed before the splash's countdown can end, so the next screen can only come from the
        // close.
        find(container, "close").performClick();
        idle(2);
        // Asked of the application, which records activity starts made from any context.
        Intent next = shadowOf(splash.getApplication()).getNextStartedActivity();
        assertNotNull("the close reached the splash's AdCallback", next);
        assertEquals("the close reached the splash's AdCallback before its countdown ran out",
                LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Beans named v0 to v(count - 1), with only videoId set.
     */
    private static List<VideoListBean.DataBean.ListBean> videos(int count) {
        List<VideoListBean.DataBean.ListBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new Gson().fromJson("{\"videoId\":\"v" + i + "\"}", VideoListBean.DataBean.ListBean.class));
        }
        return list;
    }

    @Test
    public void theDetailWindowIsCutAroundTheTappedVideoAndFindsItAgain() {
        List<VideoListBean.DataBean.ListBean> list = videos(50);

        // Index 25 ± 20 gives indexes 5 to 45, which is 41 videos starting at v5, and the tapped
        // video sits at 25 − 5 = 20.
        List<VideoListBean.DataBean.ListBean> middle = ADUtils.getBetweenList(list, 25, 20);
        assertEquals(41, middle.size());
        assertEquals("v5", middle.get(0).getVideoId());
        assertEquals(20, ADUtils.getListPosition(middle, list.get(25)));

        // Index 3 − 20 is clipped to 0, so the window is indexes 0 to 23 (24 videos) and the
        // tapped one keeps position 3.
        List<VideoListBean.DataBean.ListBean> start = ADUtils.getBetweenList(list, 3, 20);
        assertEquals("clipped at the start", 24, start.size());
        assertEquals(3, ADUtils.getListPosition(start, list.get(3)));

        // Index 48 gives indexes 28 to 49, clipped at 49; the tapped one is at 48 − 28 = 20.
        List<VideoListBean.DataBean.ListBean> end = ADUtils.getBetweenList(list, 48, 20);
        assertEquals("clipped at the end", "v49", end.get(end.size() - 1).getVideoId());
        assertEquals(20, ADUtils.getListPosition(end, list.get(48)));

        // v0 lies outside v5 to v45, and the lookup then returns 0.
        assertEquals("a video outside the window falls back to the first", 0,
                ADUtils.getListPosition(middle, list.get(0)));
    }
}
