package com.solvovia.flq.common.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solvovia.flq.AppDriver;
import com.solvovia.flq.R;
import com.solvovia.flq.app.EnvironmentConfig;
import com.solvovia.flq.app.WebUrls;
import com.solvovia.flq.ui.main.activity.DebugActivity;
import com.solvovia.flq.ui.main.activity.MainActivity;
import com.solvovia.flq.utils.AndroidUtil;
import com.solvovia.flq.utils.event.RefreshUIEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The web and deep-link layer: flq:// links, UrlRouter, the browser, its JS bridge and tasks. */
@RunWith(RobolectricTestRunner.class)
public class WebLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void homeLinkGoesThroughDispatcherToMain() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("flq://com.solvovia.flq/native?name=home"));
        // Resolution goes through the manifest's intent filters, so this proves the flq scheme is
        // declared for DispatcherActivity.
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(DispatcherActivity.class.getName(), handler.activityInfo.name);

        // Only create is run; the dispatcher has finished by the end of it.
        Activity dispatcher = Robolectric.buildActivity(DispatcherActivity.class, link).create().get();
        assertTrue(dispatcher.isFinishing());
        // One start because no main screen is open, one from the link's route.
        List<Intent> started = drainStarted();
        assertEquals(2, started.size());
        for (Intent intent : started) {
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        }
        // The first queued intent is brought up to show the main screen it opens stays open.
        Activity main = Robolectric.buildActivity(MainActivity.class, started.get(0)).setup().get();
        assertFalse(main.isFinishing());
    }

    @Test
    public void debugScreenAndUrlRouterBranches() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // The environment chosen by the click is stored and read back through EnvironmentConfig.
        click(debug, R.string.debug_env_test);
        assertEquals(EnvironmentConfig.ENV_TEST, EnvironmentConfig.getEnvironment(debug));

        // A plain URL opens in the browser as it is.
        click(debug, R.string.debug_scheme_test);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("file:////android_asset/scheme.html", browser.getStringExtra("extra_url"));

        // A /jump link opens its url parameter whole, full screen.
        UrlRouter.open(debug, "flq://com.solvovia.flq/jump?url=http://h5.test/a.html?x=1&isfullscreen=1");
        // The url parameter keeps its own query, ?x=1, while isfullscreen=1 belongs to the link
        // and becomes a boolean extra.
        browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://h5.test/a.html?x=1", browser.getStringExtra("extra_url"));
        assertTrue(browser.getBooleanExtra("isfullscreen", false));

        // Unknown routes and empty URLs open nothing.
        UrlRouter.open(debug, "flq://com.solvovia.flq/native?name=nowhere");
        UrlRouter.open(debug, "flq://com.solvovia.flq/native_new?a_name=no.such.Activity");
        UrlRouter.open(debug, "");
        // One check covers all three calls: any one of them starting an activity would leave an
        // intent in the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void browserLoadsPageWithVersionAndAnswersBridge() {
        AppDriver.laterStart(true, "13800000000");
        ActivityController<BrowserActivity> controller = openBrowser(WebUrls.WALLET_URL);
        WebView web = webView(controller.get());
        // The browser appends xnVersion, the app's version name, to the URL it loads.
        assertEquals(WebUrls.WALLET_URL + "?xnVersion=" + AndroidUtil.getAppVersionName(),
                shadowOf(web).getLastLoadedUrl());

        BaseBrowserFragment.JsInterface bridge =
                (BaseBrowserFragment.JsInterface) shadowOf(web).getJavascriptInterface("native");
        // getLogin answers as a string; "2" is what it returns for the user laterStart set up.
        assertEquals("2", bridge.getLogin());
        bridge.copyText("INVITE42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // In the page, the app's own links open natively and other links load in place.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false leaves an ordinary link to the WebView; true means the app took the flq link
        // itself and started a browser for its url.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://h5.test/other.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "flq://com.solvovia.flq/jump?url=http://h5.test/b.html"));
        assertEquals("http://h5.test/b.html", shadowOf(app).getNextStartedActivity().getStringExtra("extra_url"));
        controller.pause().stop().destroy();
    }

    @Test
    public void profileTaskIsFinishedAtServerOnceAndPageRefreshed() throws Exception {
        AppDriver.laterStart(true, "13800000000");
        ActivityController<BrowserActivity> controller = openBrowser(WebUrls.INVITATION_URL);
        BaseBrowserFragment fragment = (BaseBrowserFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.browser_container);
        WebView web = fragment.getWebView();
        // The server log is shared across tests, so counts are taken relative to this baseline.
        int before = finishRequests();

        // Delivered directly, a RefreshUIEvent with code 14 makes the fragment post the task
        // finish and, once the server accepts, load javascript:refresh().
        fragment.onEventMainThread(new RefreshUIEvent(14, null));
        waitFor(() -> "javascript:refresh()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(before + 1, finishRequests());

        // The server refuses the same task twice, and the page is then left as it is.
        web.loadUrl("about:blank");
        fragment.onEventMainThread(new RefreshUIEvent(14, null));
        waitFor(() -> finishRequests() == before + 2);
        // Once the second finish is logged, 300 ms and an idle give any late refresh time to land
        // before the page is checked unchanged.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    /** A page that set itself not backable keeps the back key; once backable again, back leaves it. */
    @Test
    public void backKeyRespectsThePagesBackable() {
        BrowserActivity browser = openBrowser(WebUrls.WITHDRAW_URL).get();
        BaseBrowserFragment.JsInterface bridge = (BaseBrowserFragment.JsInterface)
                shadowOf(webView(browser)).getJavascriptInterface("native");
        // setBackable takes a string flag: "0" keeps the back key in the page, "1" lets it close
        // the browser.
        bridge.setBackable("0");
        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        bridge.setBackable("1");
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    private ActivityController<BrowserActivity> openBrowser(String url) {
        // setup brings the browser up with the page URL in the extra_url extra it reads.
        return Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app, BrowserActivity.class).putExtra("extra_url", url)).setup();
    }

    private static WebView webView(BrowserActivity browser) {
        // The page's WebView belongs to the fragment in browser_container.
        return ((BaseBrowserFragment) browser.getSupportFragmentManager()
                .findFragmentById(R.id.browser_container)).getWebView();
    }

    private List<Intent> drainStarted() {
        List<Intent> started = new ArrayList<>();
        // Pulls intents until the queue is empty, so each call also clears it for the next check.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.add(i);
        }
        return started;
    }

    private static int finishRequests() {
        int n = 0;
        // Counted under the log's own lock, as the server adds to it from its own threads.
        synchronized (AppDriver.server.log) {
            for (String request : AppDriver.server.log) {
                if (request.equals("POST /activity/task/finish")) n++;
            }
        }
        return n;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s, idling the main looper each round; the final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void click(Activity activity, int textId) {
        // A text found nowhere makes findText return null and the click throw.
        findText(activity.getWindow().getDecorView(), activity.getString(textId)).performClick();
    }

    private static View findText(View view, String text) {
        // Depth first, visible or not; contentEquals compares by content, so styled text matches
        // too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
