/*
 * Robolectric tests of MainActivity's home and mine tabs against the local server. start builds
 * the activity, tab finds a hosted fragment by class, and showTab clicks the bottom-bar entry
 * whose text matches a string resource. Map balls are AMap markers found by title and tapped
 * through touch events sent to the map view at the marker's projected screen point. Banners are
 * read back from FileUtil's store under the keys the tabs use. The novel test calls the reading
 * page's bridge methods and counts lines in the server log. waitUntil is the shared poll for
 * anything that depends on a server reply.
 */
package com.solvovia.flq.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.drabevia.sdk.mduisdk.CpaWebActivity;
import com.drabevia.sdk.mduisdk.util.HttpClient;
import com.fenneLin.activityComm.SurveyWebView;
import com.fenneLin.b.AppSettings;
import com.fenneLin.utils.TaskRewardApi;
import com.fenneLin.views.CommonWebView;
import com.solvovia.flq.AppDriver;
import com.solvovia.flq.R;
import com.solvovia.flq.common.scheme.UrlRouter;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.ui.main.activity.WalletAdActivity;
import com.solvovia.flq.ui.main.bean.BallRewardBean;
import com.solvovia.flq.ui.main.bean.HomeBanner;
import com.solvovia.flq.ui.main.bean.HomeBannerBean;
import com.solvovia.flq.utils.FileUtil;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The main screen's home ("1") and mine ("4") tabs against the local server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private static MainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds of 20 ms real sleep and 100 ms of looper clock, about 15 s of app time.
        // The assert after the loop fails the test if the condition never became true.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Looks only at the activity's top-level fragments and returns the first one of the given
        // type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void showTab(MainActivity main, int title) {
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Matches on the entry's visible text, so each bar child must be a TextView. Every
            // match is clicked, and no match clicks nothing without failing.
            if (((TextView) bar.getChildAt(i)).getText().toString().equals(main.getString(title))) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    private static Marker ball(AMap map, String code) {
        for (Marker m : map.getMapScreenMarkers()) {
            // Balls are told apart by the marker's title. Returning null lets waits check that a
            // ball has gone.
            if (code.equals(m.getTitle())) {
                return m;
            }
        }
        return null;
    }

    private static void tap(View mapView, AMap map, Marker marker) {
        // Turns the marker's map position into a screen pixel, so the tap goes through the map's
        // own touch handling.
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        // Down and up at the same point 50 ms apart, which the map takes as a tap on that point.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Balls come from the user's state; a claim moves the ball's gold to the balance, which mine shows. */
    @Test
    public void claimingABallMovesItsGoldToTheBalance() throws Exception {
        AppDriver.laterStart(true, "13800000000");
        // The nickname is set before start, so mine can show it in place of the phone later on.
        new ImplPreferencesHelper().setNickName("tester");
        MainActivity main = start();
        HomeFragment home = tab(main, HomeFragment.class);
        AMap map = home.mapView.getMap();
        // Both balls appear only after the server's state reply has been drawn on the map.
        waitUntil(() -> ball(map, "randomHideNum2") != null && ball(map, "randomInvitationNum") != null);

        // The invitation ball with nothing in it asks to invite instead of claiming.
        tap(home.mapView, map, ball(map, "randomInvitationNum"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        // An empty invitation ball opens an invite dialog instead of a claim.
        assertEquals("邀请好友领金币", shadowOf(invite).getTitle().toString());
        invite.dismiss();

        tap(home.mapView, map, ball(map, "randomHideNum2"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog wallet = ShadowAlertDialog.getLatestAlertDialog();
        // The claim dialog's title carries the ball's gold, here 50.
        assertEquals("+50金币", shadowOf(wallet).getTitle().toString());
        // Confirming the claim sends it to the server.
        wallet.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The claimed ball leaves the map and the ball list is drawn again from the new state.
        waitUntil(() -> ball(map, "randomHideNum2") == null && ball(map, "randomHideNum1") != null);
        Intent reward = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletAdActivity.class.getName(), reward.getComponent().getClassName());
        // The claim also starts the wallet reward screen, passing the amount as the string extra
        // "money".
        assertEquals("50", reward.getStringExtra("money"));

        showTab(main, R.string.tab_mine);
        // Mine loads the balance when shown, so the wait ends once the 50 claimed coins appear.
        waitUntil(() -> "50".equals(text(main, R.id.gold_coin_tv)));
        assertEquals("tester", text(main, R.id.phone_num_tv));
    }

    /** A ball reply without a coin list takes the balls away; the centre marker left can still be tapped. */
    @Test
    public void aBallReplyWithoutCoinsLeavesNoBalls() throws Exception {
        AppDriver.laterStart(true, "13800000000");
        MainActivity main = start();
        HomeFragment home = tab(main, HomeFragment.class);
        AMap map = home.mapView.getMap();
        waitUntil(() -> ball(map, "randomHideNum2") != null);
        // Calls the ball callback directly with an empty DataBean, a reply that has no coin list.
        home.getBallSuccess(new BallRewardBean.DataBean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One marker is left after the callback has run.
        assertEquals(1, map.getMapScreenMarkers().size());
        // The tap on the remaining marker must go through without throwing.
        tap(home.mapView, map, map.getMapScreenMarkers().get(0));
    }

    private static View hotRow(MainActivity main, String title) {
        ViewGroup rows = main.findViewById(R.id.rv_hot_activity);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Finds the row by its visible name; null lets the caller wait until the server's rows
            // are bound.
            if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_hot_name)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Mine's CPA row opens the task wall (UrlRouter, YuyuetuiAdManager); a task link there opens its download sheet. */
    @Test
    public void theCpaRowOpensTheTaskWallWhoseTaskLinkOpensTheDownloadSheet() throws Exception {
        AppDriver.laterStart(true, "13800000000");
        // Granted before start, because Robolectric grants no runtime permission unless told to.
        AppDriver.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start();
        showTab(main, R.string.tab_mine);
        waitUntil(() -> hotRow(main, "下载赚金币") != null);
        hotRow(main, "下载赚金币").findViewById(R.id.llt_root).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CpaWebActivity.class.getName(), opened.getComponent().getClassName());
        CpaWebActivity wall = Robolectric.buildActivity(CpaWebActivity.class, opened).setup().get();
        WebView web = wall.findViewById(com.drabevia.sdk.mduisdk.R.id.mdtec_web);
        // Fetches the page the web view last loaded, using the SDK's HttpClient, because a
        // Robolectric WebView renders nothing. Group 1 is the first download-scheme link found in
        // the page's markup.
        Matcher link = Pattern.compile("href=\"(mdtec://download[^\"]+)\"").matcher(HttpClient.send(shadowOf(web).getLastLoadedUrl(), null, null));
        assertTrue(link.find());
        // Hands the link to the page's WebViewClient as a tapped link would be, which opens the
        // download sheet.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet names the app given by the server's task.
        assertEquals("RunnerWorld", ((TextView) sheet.findViewById(com.drabevia.sdk.mduisdk.R.id.mdtec_tv_app_name)).getText().toString());
    }

    @Test
    public void mineAsksALoggedOutUserToLogIn() throws Exception {
        // Started without AppDriver.laterStart, unlike the tests that expect a user.
        MainActivity main = start();
        showTab(main, R.string.tab_mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即登录", text(main, R.id.phone_num_tv));
        assertEquals("--", text(main, R.id.gold_coin_tv));
    }

    /** The presenters keep the banners where the tabs read them: each key its position's live banners. */
    @Test
    public void bannersAreCachedUnderTheTabsKeys() throws Exception {
        MainActivity main = start();
        // The three keys are written separately as each reply comes in, so the test waits for all
        // of them.
        waitUntil(() -> cached("banner") != null && cached("home_float") != null && cached("user_float") != null);
        HomeBannerBean list = cached("banner");
        assertEquals(2, list.data.size());
        // Each key holds only the banners for its own position: banner holds 9, home_float holds
        // 10 and user_float holds 7.
        assertEquals("9", list.data.get(0).bannerPosition);
        assertEquals("每日签到", list.data.get(0).title);
        assertEquals("10", cached("home_float").data.get(0).bannerPosition);
        assertEquals("7", cached("user_float").data.get(0).bannerPosition);
        // The home list shows what was kept.
        assertEquals(2, tab(main, HomeFragment.class).recyclerAc.getAdapter().getItemCount());
    }

    /** The 签到, 新手任务 and 幸运转盘 banners open their pages from the local server. */
    @Test
    public void bannerPagesAreOnTheLocalServer() throws Exception {
        MainActivity main = start();
        waitUntil(() -> cached("banner") != null && cached("home_float") != null && cached("user_float") != null);
        for (String key : new String[]{"banner", "home_float", "user_float"}) {
            HomeBanner banner = cached(key).data.get(0);
            // UrlRouter turns the banner's forwardUrl into a started activity that carries the
            // page URL in extra_url.
            UrlRouter.open(main, banner.forwardUrl);
            String url = shadowOf(main).getNextStartedActivity().getStringExtra("extra_url");
            try (InputStream in = new URL(url).openStream()) {
                // Fetches that URL for real. A page titled like the banner shows that the banner
                // points at the local server.
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + banner.title + "</title>"));
            }
        }
    }

    /**
     * Mine's novel row opens the module's store page on the local server; the task centre gets its tasks and the
     * device's user (by IMEI); each chapter the page reports read pays coins once.
     */
    @Test
    public void theNovelRowLeadsToCoinsForReadChapters() throws Exception {
        AppDriver.laterStart(true, "13800000000");
        AppDriver.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = start();
        showTab(main, R.string.tab_mine);
        waitUntil(() -> hotRow(main, "看小说赚金币") != null);
        hotRow(main, "看小说赚金币").findViewById(R.id.llt_root).performClick();
        // Built only through create and start, and the loaded URL is read straight after.
        SurveyWebView store = Robolectric.buildActivity(SurveyWebView.class, shadowOf(main).getNextStartedActivity()).create().start().get();
        CommonWebView page = store.findViewById(com.fenneLin.R.id.ym_content_wv);
        assertEquals(AppDriver.server.url() + "/novel/store?from=sdkYMNovel", shadowOf(page).getLastLoadedUrl());

        // Opening the task centre starts another SurveyWebView. It is fully set up so that it
        // fetches the tasks and the device's user.
        page.onClickTasksCenter();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(SurveyWebView.class, shadowOf(main.getApplication()).getNextStartedActivity()).setup();
        // A user id above zero means the device user has arrived from the server.
        waitUntil(() -> AppSettings.getInstance().getUserId() > 0);
        // Task item 1 reports three reads left to pay.
        assertEquals(3, AppSettings.getTaskItem(1).getRemainCount());

        read(page, 1);
        read(page, 2);
        // Two different chapters pay 10 coins each, 20 in total.
        assertEquals(20, balance());
        read(page, 1);
        // Reading chapter 1 again leaves the balance at 20.
        assertEquals(20, balance());
    }

    /** The page's calls for one chapter: begun, then read to its end. */
    private static void read(CommonWebView page, int chapter) throws Exception {
        // The server log is shared across the class, so the counts taken before the calls are the
        // baseline to wait past.
        int begun = Collections.frequency(AppDriver.server.log, "POST /rpads/score/beginRead");
        int awarded = Collections.frequency(AppDriver.server.log, "POST /rpads/score/award");
        page.beginReadH5BookWithBookId(7, chapter, 0);
        waitUntil(() -> Collections.frequency(AppDriver.server.log, "POST /rpads/score/beginRead") > begun);
        // The end is reported only after the begin has been logged, because the begin-then-end
        // order is what the server pays on.
        page.endChapterReadH5BookWithBookId(7, chapter, 0, "{}");
        waitUntil(() -> Collections.frequency(AppDriver.server.log, "POST /rpads/score/award") > awarded);
    }

    private static Object balance() throws Exception {
        // The callback may run on another thread. compareAndSet keeps only the first result it
        // delivers.
        AtomicReference<Object> amount = new AtomicReference<>();
        TaskRewardApi.queryCoinBalance((id, code, result, ext) -> amount.compareAndSet(null, result));
        waitUntil(() -> amount.get() != null);
        // Returned as the raw result, so assertEquals(20, balance()) passes only if it equals the
        // Integer 20.
        return amount.get();
    }

    private static HomeBannerBean cached(String key) {
        try {
            // Reads the object FileUtil stored under key and casts it to the banner list. Any
            // exception is rethrown as an AssertionError, which fails the test.
            return (HomeBannerBean) FileUtil.getObjectData(RuntimeEnvironment.getApplication(), key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
