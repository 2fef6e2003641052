/*
 * Shared helpers for the app-level tests. startServer starts one LocalServer for the whole process
 * and points every module's host at it. laterStart prepares preferences and device ids for a
 * returning user. run follows the activities the app starts while advancing the looper clock, and
 * the other helpers read results back from the data server or the screen. startServer must come
 * first: laterStart registers its user on that server, and run needs the app's very first requests
 * to reach it.
 */
package com.solvovia.flq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.CpaWebActivity;
import com.drabevia.sdk.mduisdk.WechatTaskWebViewActivity;
import com.drabevia.sdk.mduisdk.web.CplWebModel;
import com.fenneLin.utils.TaskRewardApi;
import com.google.gson.JsonObject;
import com.lorvivia.sdk.ad.utils.AdCacheController;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;
import com.solvovia.flq.utils.prefs.NoClearSPHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import stubserver.DataRoutes;
import stubserver.LocalServer;

/**
 * Drives the app under Robolectric as a user would: the local server stands in for the app's
 * servers, each screen the app starts is brought up, and the clock moves on as the user waits.
 */
public class AppDriver {
    /**
     * Static, so every test class in the process shares one server and its request log; set only
     * by startServer.
     */
    public static LocalServer server;

    /** Starts the local server and points the app's server settings at it (before the app starts). */
    public static LocalServer startServer() throws Exception {
        // Only the first call starts a server and sets the properties; later calls reuse it and
        // only refresh the module fields below.
        if (server == null) {
            server = new LocalServer().start();
            System.setProperty("flq.api_url", server.url() + "/");
            System.setProperty("flq.data_url", server.url());
            System.setProperty("ym.sso.host", server.url());
            System.setProperty("ym.books.host", server.url());
            System.setProperty("ym.rewards.host", server.url());
            System.setProperty("mdtec.api.host", server.url());
            System.setProperty("mdtec.test.host", server.url().substring("http://".length()));
            System.setProperty("mdtec.cpa.url", server.url() + "/cpah5/?");
            System.setProperty("mdtec.wechat.url", server.url() + "/wxh5/?");
            System.setProperty("mdtec.cpl.url", server.url() + "/cplh5/?");
            System.setProperty("mdtec.cpl.monitor", server.url() + "/api/cpl/monitor");
            // The app's client of the download-task module: one that TaskRoutes.CLIENTS knows.
            System.setProperty("mdtec.client.id", "10001");
            System.setProperty("mdtec.client.key", "demo-key");
            System.setProperty("mdtec.client.secret", "demo-secret");
        }
        // The modules read these settings once, as their classes load: a test before may have loaded them
        // earlier, or pointed them at a server of its own.
        TaskRewardApi.ssoHost = TaskRewardApi.booksHost = TaskRewardApi.rewardsHost = server.url();
        AppConfig.apiHost = System.getProperty("mdtec.api.host");
        CpaWebActivity.pageUrl = System.getProperty("mdtec.cpa.url");
        WechatTaskWebViewActivity.pageUrl = System.getProperty("mdtec.wechat.url");
        CplWebModel.h5Url = System.getProperty("mdtec.cpl.url");
        CplWebModel.monitorUrl = System.getProperty("mdtec.cpl.monitor");
        return server;
    }

    /** A start after the first one, logged in (with or without a phone) or not. */
    public static void laterStart(boolean loggedIn, String phone) {
        // Marks the first start as done, so the launch takes the returning-user path.
        new NoClearSPHelper().setFristStart(false);
        // A new process starts with no ads cached (earlier tests ran in this one).
        AdCacheController.getInstance().mAdCacheMap.clear();
        // The device has an id and an IMEI, as a real one does.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        if (loggedIn) {
            ImplPreferencesHelper prefs = new ImplPreferencesHelper();
            // The user is registered on the server under a name made unique by nanoTime, so
            // repeated calls in one process never collide; an empty phone leaves the user without
            // one, which StartTest expects to lead to phone binding.
            prefs.setCustomerId(server.addUser("wx-" + System.nanoTime(), "tester", phone));
            prefs.setLoginType("1");
            prefs.setPhoneNum(phone);
        }
    }

    public static void grantPermissions(String... permissions) {
        // Granted on the application, so every activity's permission checks see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** What is done with each screen as it comes up. */
    public interface ScreenListener {
        void onScreen(Activity activity) throws Exception;
    }

    /** Starts the activity, then follows each screen it starts, waiting up to the given seconds. */
    public static Activity run(Class<? extends Activity> start, Intent intent, int seconds) throws Exception {
        return run(start, intent, seconds, null);
    }

    public static Activity run(Class<? extends Activity> start, Intent intent, int seconds,
                               ScreenListener listener) throws Exception {
        // setup takes the activity through create, start and resume and gives it a first layout.
        Activity current = Robolectric.buildActivity(start, intent).setup().get();
        if (listener != null) {
            listener.onScreen(current);
        }
        // seconds * 10 rounds of 100 ms, so 8 seconds is 80 rounds; each round takes at most one
        // started activity, so a second start in the same round waits for the next one.
        for (int i = 0; i < seconds * 10; i++) {
            // The clock moves as fast as the servers answer, so their answers come in time.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current.getApplication()).getNextStartedActivity();
            // Intents without an explicit component are skipped, as there is no class to build.
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The new screen becomes current; the driver does not finish the previous one.
                current = Robolectric.buildActivity(cls, next).setup().get();
                if (listener != null) {
                    listener.onScreen(current);
                }
            }
        }
        return current;
    }

    /** The first event with this code at the data server, waiting for it while the main looper runs. */
    public static JsonObject awaitEvent(String code) throws Exception {
        // Up to 100 rounds with a 50 ms sleep, about 5 s of real time, idling the main looper
        // first each round; returns the earliest matching event in the server's order.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JsonObject event : DataRoutes.events()) {
                if (code.equals(event.get("event_code").getAsString())) {
                    return event;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + code + " at the data server");
    }

    /** The texts the screen shows. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped with its whole subtree, so a visible child of an
        // invisible parent is left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at a fixed 480x800 before drawing, so every picture has the same
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a second shot with the same name
        // replaces the first.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
