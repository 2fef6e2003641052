/*
 * Tests the statistics SDK end to end. NiuDataAPI is initialised against a LocalServer and fed
 * events through its public calls. DataRoutes collects what reaches that server as envelopes, each
 * with a common block and an events array. awaitEvent polls those events while idling the main
 * looper, since the SDK's work is posted there, and returns the first event with the wanted code
 * within ten seconds. Each test clears the envelopes and starts a fresh server, so what it reads
 * back comes only from its own calls.
 */
package com.quatatec.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.DataRoutes;
import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NiuDataApiTest {

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // ENVELOPES is static and outlives each test, so it is emptied before anything can be
        // sent.
        DataRoutes.ENVELOPES.clear();
        server = new LocalServer().start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // as AppApplication.initNiuData
    private StatisticSdk init(boolean timelyReport) {
        // The channel "test" is what comes back as each event's market_name; timelyReport is the
        // switch the batch test turns off.
        NiuDataAPI.init(app, new Configuration()
                .setTimelyReport(timelyReport)
                .serverUrl(server.url())
                .logClose()
                .channel("test"));
        return StatisticSdk.getInstance(app);
    }

    // as NiuDataUtils builds them
    private static JSONObject props(String eventType) throws Exception {
        // device_id, pub_ip and event_type are the keys the assertions read back at the server.
        return new JSONObject().put("device_id", "dev-1").put("pub_ip", "203.0.113.7").put("event_type", eventType);
    }

    private static List<JsonObject> eventsWith(String code, List<JsonObject> events) {
        // Filters in place: the list given is the list returned, with every event of another code
        // removed.
        events.removeIf(e -> !code.equals(e.get("event_code").getAsString()));
        return events;
    }

    private static JsonObject awaitEvent(String code) throws Exception {
        // Polls every 20 ms for up to 10 s, idling the main looper each round so posted SDK work
        // runs; a code sent twice returns its earliest event.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            List<JsonObject> found = eventsWith(code, DataRoutes.events());
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }

        throw new AssertionError("no " + code + " event at the data server");
    }

    private static String field(JsonObject event, String key) {
        return event.get(key).getAsString();
    }

    @Test
    public void appEventsReachTheDataServer() throws Exception {
        init(true);
        // Adds pub_ip and device_id to each auto-collected event before the default handling, as
        // the app does; the cold_start checks below read them back.
        NiuDataAPI.setTrackEventCallback(new NiuDataTrackEventCallBack() {
            @Override
            public void onTrackAutoCollectEvent(String eventName, JSONObject eventProperty) {
                try {
                    eventProperty.put("pub_ip", "203.0.113.7");
                    eventProperty.put("device_id", "dev-1");
                } catch (Exception e) {
                    // JSONObject.put declares a checked exception the override cannot throw, so it
                    // is rethrown unchecked.
                    throw new RuntimeException(e);
                }
                super.onTrackAutoCollectEvent(eventName, eventProperty);
            }
        });
        // Bringing an activity up is what produces the cold_start event awaited below.
        Robolectric.buildActivity(Activity.class).setup();
        StatisticSdk.getInstance(app).login("u42");
        NiuDataAPI.trackClick("home_click", "首页点击", props("click"));
        NiuDataAPI.onPageStart("home_page", "首页");
        NiuDataAPI.onPageEnd("home_page", "首页", props("view_page"));
        NiuDataAPI.logout();
        // Tracked after logout, so its user_id must come back empty rather than u42.
        NiuDataAPI.trackEvent("after_logout", "退出登录后", props("custom"));

        JsonObject cold = awaitEvent("cold_start");
        assertEquals("cold_start", field(cold, "event_type"));
        assertEquals("203.0.113.7", field(cold, "pub_ip"));
        assertEquals("dev-1", field(cold, "device_id"));

        JsonObject click = awaitEvent("home_click");
        assertEquals("首页点击", field(click, "event_name"));
        assertEquals("click", field(click, "event_type"));
        assertEquals("203.0.113.7", field(click, "pub_ip"));
        assertEquals("dev-1", field(click, "device_id"));
        assertEquals("u42", field(click, "user_id"));
        assertEquals("test", field(click, "market_name"));

        JsonObject page = awaitEvent("home_page");
        assertEquals("view_page", field(page, "event_type"));
        assertTrue(Double.parseDouble(field(page, "browse_time")) >= 0);

        assertEquals("", field(awaitEvent("after_logout"), "user_id"));
        // The envelope's common block, not the event, carries the uuid.
        assertTrue(DataRoutes.ENVELOPES.get(0).getAsJsonObject("common").has("uuid"));
    }

    @Test
    public void invalidPropertiesDropTheEventAndReservedKeysAreKept() throws Exception {
        init(true);
        // An empty key or a null value drops the whole event; caller-set user_id and ts are
        // overwritten by the SDK's own, while an ordinary key such as city passes through.
        NiuDataAPI.trackEvent("empty_key", "空键", new JSONObject().put("", "x"));
        NiuDataAPI.trackEvent("null_value", "空值", new JSONObject().put("k", JSONObject.NULL));
        NiuDataAPI.trackEvent("reserved", "保留键",
                new JSONObject().put("user_id", "forged").put("ts", "forged").put("city", "杭州"));

        JsonObject reserved = awaitEvent("reserved");
        assertEquals("", field(reserved, "user_id"));
        assertFalse("forged".equals(field(reserved, "ts")));
        assertEquals("杭州", field(reserved, "city"));
        // Waiting for reserved first gives the earlier calls the same time to reach the server
        // before their absence is checked.
        assertTrue(eventsWith("empty_key", DataRoutes.events()).isEmpty());
        assertTrue(eventsWith("null_value", DataRoutes.events()).isEmpty());
    }

    @Test
    public void withoutTimelyReportFullBatchesGoAtOnceAndFlushSendsTheRest() throws Exception {
        StatisticSdk sdk = init(false);
        // 32 events with timelyReport off: the first 30 make a full batch sent at once, and the 2
        // left wait for flush.
        for (int i = 0; i < 32; i++) {
            NiuDataAPI.trackEvent("e" + i, "批量", null);
        }
        awaitEvent("e0");
        // Waiting on an empty task makes sure work queued on TaskExecutor before it has had its
        // turn before the envelopes are counted.
        TaskExecutor.getInstance().submit(() -> { }).get();
        assertEquals(1, DataRoutes.ENVELOPES.size());
        assertEquals(30, DataRoutes.ENVELOPES.get(0).getAsJsonArray("events").size());

        // flush sends the remaining e30 and e31 as a second envelope of 2.
        sdk.flush();
        assertEquals("e31", field(awaitEvent("e31"), "event_code"));
        assertEquals(2, DataRoutes.ENVELOPES.get(1).getAsJsonArray("events").size());
    }

    @Test
    public void appEndsAfterTheSessionTimeoutWithItsDurationThenHotStarts() throws Exception {
        init(true);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        awaitEvent("cold_start");
        activity.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        activity.restart().resume();        // back within the session: no app_end, no hot_start
        shadowOf(Looper.getMainLooper()).idle();
        activity.pause().stop();
        // Idling 61 s past the stop outlasts the session timeout and fires app_end; the earlier
        // short stop and resume stayed inside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        JsonObject end = awaitEvent("app_end");
        assertEquals("App退出", field(end, "event_name"));
        assertTrue(Double.parseDouble(field(end, "event_duration")) < 3600);
        activity.restart();
        awaitEvent("hot_start");
        // Two stops, yet one app_end: the first return came within the session.
        assertEquals(1, eventsWith("app_end", DataRoutes.events()).size());
    }
}
