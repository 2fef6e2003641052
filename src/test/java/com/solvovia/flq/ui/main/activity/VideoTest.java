/*
 * Robolectric tests of the video list screen and the swipeable video pages against the local
 * server. The list screen is started through AppDriver.run. Rows are read by binding a fresh view
 * holder, and the pages are opened by clicking a row and building the captured intent into
 * VideoDetailsActivity. The idle helper moves the app's clock forward in steps while real time
 * passes for network threads, so both server replies and timers such as the watch countdown and
 * the red-packet circle make progress. Media durations are registered with ShadowMediaPlayer
 * before the player opens a URL. Red-packet checks compare the gold the server credits with the
 * fields the pages expose.
 */
package com.solvovia.flq.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvovia.flq.AppDriver;
import com.solvovia.flq.R;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.ui.main.bean.AdsConfigBean;
import com.solvovia.flq.ui.main.bean.RedPacketConfig;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import java.time.Duration;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The video tab (as VideoListActivity hosts it) and the video pages' red packet. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Each round sleeps 20 ms of real time for network threads and moves the main looper's clock
     * on by 100 ms. So idle(1) is 1 s of app time in about 0.2 s of real time, and idle(30) is 300
     * rounds.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The title the list shows at position. */
    private static String title(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds a throwaway holder instead of reading an attached child, so positions scrolled off
        // screen, such as 20 or 25, can be read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_des)).getText().toString();
    }

    /** The video pages, opened from the tab's row. */
    private static VideoDetailsActivity details(int row) throws Exception {
        Activity listScreen = videoList();
        ((RecyclerView) listScreen.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(R.id.rl_root).performClick();
        Intent next = shadowOf(listScreen.getApplication()).getNextStartedActivity();
        // setup carries the pages through create, start and resume with the list's intent, so they
        // get the clicked video's data.
        return Robolectric.buildActivity(VideoDetailsActivity.class, next).setup().get();
    }

    /** Swipes the pages on to position and waits till it has settled. */
    private static void swipe(RecyclerView pages, int position) throws InterruptedException {
        // A smooth scroll animates over frames, so it settles only as the looper clock moves on;
        // idle(3) gives it 3 s.
        pages.smoothScrollToPosition(position);
        idle(3);
    }

    private static Activity videoList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        return AppDriver.run(VideoListActivity.class, intent, 3);
    }

    @Test
    public void theTabListsTheServersVideosAndScrollingOnLoadsThoseAfterTheLastOne() throws Exception {
        RecyclerView list = videoList().findViewById(R.id.recyclerView);
        // The first reply fills 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("清晨的江边跑步", title(list, 0));

        // Scrolling far past the end reaches the last row, which asks the server for the next
        // page; 2 s later the list holds 40 rows.
        list.scrollBy(0, 100000);
        idle(2);
        assertEquals(40, list.getAdapter().getItemCount());
        assertEquals("the next page starts after v020", "十分钟快手早餐", title(list, 20));
        assertEquals("and goes round the data", "清晨的江边跑步", title(list, 25));
    }

    @Test
    public void theTabsGdtAdRowShowsItsAdAndATapOnItOpensIt() throws Exception {
        // the tab has GDT ads, every fifth row
        AppApplication.getInstance().setAdsConfigBean(new Gson().fromJson(
                "{\"data\":{\"5\":{\"kankanAdIntervalNumber\":\"5\",\"adSource\":\"2\",\"codeId\":\"adpos_video_list\"}}}", AdsConfigBean.class));
        RecyclerView list = videoList().findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        // With an interval of 5, position 4 (the fifth row) is the ad row, and the adapter uses
        // the ad layout's id as that row's view type.
        assertEquals(R.layout.activity_native_unified_ad_dev_render_container, adapter.getItemViewType(4));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(4));
        adapter.bindViewHolder(holder, 4);
        // performClick returns true only when the view has a click listener, so this proves the
        // binding gave the ad picture a handler.
        assertTrue("the ad's picture takes the tap", holder.itemView.findViewById(R.id.img_poster).performClick());
    }

    @Test
    public void swipingToTheLastVideosOfThePagesBringsTheNextOnesBehindThem() throws Exception {
        VideoDetailsActivity details = details(0);
        RecyclerView pages = details.findViewById(R.id.discoveryList);
        // Swipes in two steps: past 16 first, then to 20, the video matching the first page's last
        // id.
        swipe(pages, 16);
        swipe(pages, 20);
        // After settling, the first attached child is the page on screen, which is the one at
        // position 20.
        TextView name = pages.getChildAt(0).findViewById(R.id.tv_video_name);
        assertEquals("the video after v020", "十分钟快手早餐", name.getText().toString());
    }

    @Test
    public void theRedPacketConfigComingAfterThePagesOpenedStopsNeitherTheRedPacketNorAnAdPage() throws Exception {
        AppDriver.laterStart(true, "13800000001");
        // Read after laterStart, because it is the id the server credits gold to.
        String customerId = new ImplPreferencesHelper().getCustomerId();
        // the video pages have Pangle ads, every fifth page
        AppApplication.getInstance().setAdsConfigBean(new Gson().fromJson(
                "{\"data\":{\"6\":{\"kankanAdIntervalNumber\":\"5\",\"adSource\":\"1\",\"codeId\":\"adpos_video_details\"}}}", AdsConfigBean.class));
        // MediaInfo takes a duration of 600000 ms and a preparation delay of 3000 ms, so the first
        // video is prepared only after 3 s of app time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDriver.server.url() + "/cdn/videos/v001.mp4"),
                new ShadowMediaPlayer.MediaInfo(600000, 3000));
        Activity listScreen = videoList();
        // Takes the red-packet config out before the pages open and puts it back right after
        // setup. The pages therefore start without a config and have to pick it up later.
        RedPacketConfig config = AppApplication.getInstance().getRedPacketConfig();
        AppApplication.getInstance().setRedPacketConfig(null);
        ((RecyclerView) listScreen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.rl_root).performClick();
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class,
                shadowOf(listScreen.getApplication()).getNextStartedActivity()).setup().get();
        AppApplication.getInstance().setRedPacketConfig(config);
        idle(5);
        // Remembers the red packet loaded within 5 s, so the one that replaces it can be told
        // apart.
        String id = details.mRedPacageID;
        // 30 s of app time covers a full timer circle, after which the app claims the packet.
        idle(30);
        assertTrue("a full circle receives the red packet", AppDriver.server.gold(customerId) > 0);
        assertFalse("and the next is loaded", id.equals(details.mRedPacageID) || details.mRedPacageID.isEmpty());
        RecyclerView pages = details.findViewById(R.id.discoveryList);
        // View type 2 at position 4 is the ad page that the config above puts there.
        assertEquals("an ad page", 2, pages.getAdapter().getItemViewType(4));
        swipe(pages, 4);
        // The first attached child sitting at adapter position 4 shows that the swipe landed on
        // the ad page and was not stopped by the late config.
        assertEquals(4, pages.getChildAdapterPosition(pages.getChildAt(0)));
    }

    @Test
    public void aSwipeThatSnapsBackKeepsTheWatchCountdown() throws Exception {
        AppDriver.laterStart(true, "13800000002");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDriver.server.url() + "/cdn/videos/v003.mp4"),
                new ShadowMediaPlayer.MediaInfo(600000, 100));
        String watch = "PUT /gateway/video/v003/explore-play";
        // The server and its log are shared by every test in the class, so this counts the
        // existing reports and later compares against that baseline.
        int watches = Collections.frequency(AppDriver.server.log, watch);
        VideoDetailsActivity details = details(2);  // v003, a sample video
        idle(2);
        RecyclerView pages = details.findViewById(R.id.discoveryList);
        // A 40-pixel drag that snaps back to the same page without changing it.
        pages.smoothScrollBy(0, 40);
        // the countdown counts ten seconds of the watch as they pass
        for (int i = 0; i < 100 && Collections.frequency(AppDriver.server.log, watch) == watches; i++) {
            // Up to 100 s of app time, stopping as soon as the report count rises.
            idle(1);
        }
        // Exactly one more report: the snap-back neither lost the countdown nor restarted it.
        assertEquals("the watch is reported", watches + 1, Collections.frequency(AppDriver.server.log, watch));
    }

    /**
     * Calls the receive endpoint straight through OkHttp, outside the app, with the customer id in
     * a header and the id and secret in a JSON body. Returns the parsed reply so its code can be
     * checked.
     */
    private static JsonObject receive(String customerId, String id, String secret) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("secret", secret);
        Request request = new Request.Builder().url(AppDriver.server.url() + "/user/redPacket/receive")
                .header("customerId", customerId)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void aFullTimerCircleReceivesTheRedPacketOnceAndAReplayIsRefused() throws Exception {
        AppDriver.laterStart(true, "13800000000");
        String customerId = new ImplPreferencesHelper().getCustomerId();
        // the first video takes 3 s to open, as over the network
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDriver.server.url() + "/cdn/videos/v001.mp4"),
                new ShadowMediaPlayer.MediaInfo(600000, 3000));
        Activity listScreen = videoList();
        RecyclerView list = listScreen.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.rl_root).performClick();
        Intent next = shadowOf(listScreen.getApplication()).getNextStartedActivity();
        VideoDetailsActivity details = (VideoDetailsActivity) Robolectric.buildActivity(VideoDetailsActivity.class, next).setup().get();
        idle(5);
        String id = details.mRedPacageID;
        // mAmount is held as a string, and the server's gold count is an int.
        int amount = Integer.parseInt(details.mAmount);
        // The secret the app itself uses, read from the app-wide red-packet config.
        String secret = AppApplication.getInstance().getRedPacketConfig().getData().getSecret();
        assertFalse(id.isEmpty());
        // No gold before the circle ends, so any later gold comes from the timer.
        assertEquals(0, AppDriver.server.gold(customerId));

        idle(30);
        assertEquals("the red packet's amount is added", amount, AppDriver.server.gold(customerId));
        assertFalse("a new red packet is loaded", id.equals(details.mRedPacageID) || details.mRedPacageID.isEmpty());

        // Replaying the packet the app already received gets code 404.
        assertEquals("404", receive(customerId, id, secret).get("code").getAsString());
        // The current, unreceived packet with a wrong secret gets 403, and neither refused call
        // changes the balance.
        assertEquals("403", receive(customerId, details.mRedPacageID, secret + "0").get("code").getAsString());
        assertEquals(amount, AppDriver.server.gold(customerId));
        // The app's own claim went through this endpoint, which confirms the direct calls above
        // hit the same route.
        assertTrue(AppDriver.server.log.contains("POST /user/redPacket/receive"));
    }
}
