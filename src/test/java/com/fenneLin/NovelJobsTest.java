/*
 * Tests the novel module's screens and task jobs: opening the web screen from SDKUtils, claiming a
 * task-center award against the local server, which pages receive the user's headers, the
 * coin-progress thread that runs while a reader is on an ad page, and the reward tip overlay.
 * Callbacks come back on the main looper, so each call stores its first result in an
 * AtomicReference and await pumps the looper until it is set. readingAnAd and tapThroughToAd build
 * the state the two progress tests share, and progressThreads counts the fragment's live threads.
 */
package com.fenneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenneLin.activityComm.CoinTipManager;
import com.fenneLin.activityComm.SurveyWebView;
import com.fenneLin.activityComm.WebViewFragment;
import com.fenneLin.adMgr.MTaskItem;
import com.fenneLin.b.AppSettings;
import com.fenneLin.utils.TaskRewardApi;
import com.fenneLin.views.CommonWebView;
import com.solvovia.flq.utils.SDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NovelJobsTest extends NovelTestBase {

    @Test
    public void toYMNovelOpensTheWebScreenOnTheUrl() {
        // toYMNovel only starts SurveyWebView. The screen is then built from that same intent to
        // check that its WebView loads the URL unchanged.
        Activity host = Robolectric.setupActivity(Activity.class);
        String url = "https://novel.example/store?sdkYMNovel=1";
        SDKUtils.toYMNovel(host, url);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SurveyWebView.class.getName(), started.getComponent().getClassName());

        SurveyWebView screen = Robolectric.buildActivity(SurveyWebView.class, started).create().start().get();
        WebView page = screen.findViewById(R.id.ym_content_wv);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void taskCenterClaimMovesTheBalanceAndUsesUpTheTask() throws Exception {
        // compareAndSet keeps the first callback only, so a later call cannot change the code
        // await returns.
        AtomicReference<Integer> done = new AtomicReference<>();
        TaskRewardApi.fetchImeiUser((id, code, r, ext) -> done.compareAndSet(null, code));
        assertEquals(0, (int) await(done));
        // Reset so the next await waits for the task list's answer instead of returning the user
        // call's code at once.
        done.set(null);
        TaskRewardApi.loadTaskList((id, code, r, ext) -> done.compareAndSet(null, code));
        await(done);
        // Task 1 starts with three uses left. One claim pays '+50金币', the balance then reads 50,
        // and a reloaded list shows two uses left.
        MTaskItem task = AppSettings.getTaskItem(1);
        assertNotNull(task);
        assertEquals(3, task.getRemainCount());

        AtomicReference<Object[]> claim = new AtomicReference<>();
        TaskRewardApi.claimTaskCenterAward((id, code, msg, ext) -> claim.compareAndSet(null, new Object[]{code, msg}), task.getTaskId(), 1);
        assertEquals(0, await(claim)[0]);
        assertEquals("+50金币", claim.get()[1]);

        AtomicReference<Object> balance = new AtomicReference<>();
        TaskRewardApi.queryCoinBalance((id, code, amount, ext) -> balance.compareAndSet(null, amount));
        assertEquals(50, await(balance));
        done.set(null);
        TaskRewardApi.loadTaskList((id, code, r, ext) -> done.compareAndSet(null, code));
        await(done);
        assertEquals(2, AppSettings.getTaskItem(1).getRemainCount());
    }

    /**
     * Runs create and start only, so the screen is not yet resumed; readingAnAd resumes it itself.
     */
    private ActivityController<SurveyWebView> open(String url) {
        return Robolectric.buildActivity(SurveyWebView.class, new Intent(app, SurveyWebView.class).putExtra("url", url)).create().start();
    }

    /** The user's token and the device's ids go to the module's own pages, loaded or asking for them, not to other sites. */
    @Test
    public void userHeadersGoToTheModulesOwnPagesOnly() {
        // The store URL is on the server's host, so loadUrl carries x-auth-token and getHeaders
        // lists info-imei once the page starts. A novel.example page loads with no extra headers,
        // and getHeaders gives '{}'.
        String store = server.url() + "/novel/store";
        CommonWebView page = open(store).get().findViewById(R.id.ym_content_wv);
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("x-auth-token"));
        client.onPageStarted(page, store, null);
        assertTrue(page.getHeaders().contains("info-imei"));

        String other = "https://novel.example/book/1";
        page.loadUrl(other);
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders());
        client.onPageStarted(page, other, null);
        assertEquals("{}", page.getHeaders());
    }

    /** A coin-reading page whose reader tapped through to an ad on another site: the coin progress runs. */
    private ActivityController<SurveyWebView> readingAnAd() {
        // hascoin 3 is the value the config call stores in TaskRewardApiTest; it is put here
        // directly instead.
        AppSettings.putInt("hascoin", 3);
        ActivityController<SurveyWebView> screen = open(server.url() + "/novel/store");
        WebViewFragment fragment = (WebViewFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        // onNeedPost and a change to the reader page come before resume; the tap through to an ad
        // then starts the progress.
        fragment.onNeedPost();
        fragment.onWebPageChanged("reader");
        screen.resume();
        tapThroughToAd(screen, "https://ads.example/item/1");
        return screen;
    }

    /**
     * setTouchByUser comes first so the page change counts as the reader's own tap. Both started
     * and finished are sent for the ad URL.
     */
    private static void tapThroughToAd(ActivityController<SurveyWebView> screen, String ad) {
        CommonWebView page = screen.get().findViewById(R.id.ym_content_wv);
        page.setTouchByUser();
        shadowOf(page).getWebViewClient().onPageStarted(page, ad, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, ad);
    }

    /**
     * Counts live threads whose class is nested in WebViewFragment (class name prefix
     * WebViewFragment$). The 300 ms sleep gives a thread time to start or end before the count.
     */
    private static int progressThreads() throws InterruptedException {
        Thread.sleep(300);
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getName().startsWith(WebViewFragment.class.getName() + "$")) n++;
        }
        return n;
    }

    @Test
    public void theCoinProgressEndsWithItsScreen() throws Exception {
        ActivityController<SurveyWebView> screen = readingAnAd();
        // One progress thread while on the ad, and none once the screen is destroyed.
        assertEquals(1, progressThreads());
        screen.pause().stop().destroy();
        assertEquals(0, progressThreads());
    }

    @Test
    public void theNextAdCountsItsProgressOnce() throws Exception {
        ActivityController<SurveyWebView> screen = readingAnAd();
        WebViewFragment fragment = (WebViewFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        // A second reader-then-ad round on the same screen must still leave a single progress
        // thread.
        fragment.onWebPageChanged("reader");
        tapThroughToAd(screen, "https://ads.example/item/2");
        assertEquals(1, progressThreads());
        // Destroyed so its thread cannot run on into the next test's count.
        screen.pause().stop().destroy();
    }

    @Test
    public void theRewardTipHiddenTwiceGoesOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MTaskItem task = new MTaskItem();
        task.setId(1);
        // showRewardTip gets no activity, yet the test expects the tip in the content frame of the
        // activity built above.
        CoinTipManager.getInstance().showRewardTip(task);
        ViewGroup content = host.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // Two hides in a row. After 600 ms of looper time for delayed removal, the frame must be
        // empty, with no error from the second call.
        CoinTipManager.getInstance().hideRewardTip(true);
        CoinTipManager.getInstance().hideRewardTip(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, content.getChildCount());
    }
}
