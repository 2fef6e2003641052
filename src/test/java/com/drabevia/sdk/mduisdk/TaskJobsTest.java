/*
 * Exercises the task SDK's flows under Robolectric against the stub server that TaskSdkTestBase
 * provides, along with its helpers such as taskLink, installButton, await, usageAccess and the PKG
 * package. Most tests open the CPA web page through TaskManager and feed task links straight to
 * the page's WebViewClient. They then check the dialogs that appear, the intents and services
 * started, the download bookkeeping in TaskManager and the requests logged by the server. Download
 * states are set on Robolectric's shadow DownloadManager to simulate running, finished and failed
 * downloads. Other tests cover initialisation, the usage-access prompt, feedback, package installs
 * and the CPL page's JavaScript bridge.
 */
package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.model.AdModel;
import com.drabevia.sdk.mduisdk.util.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest extends TaskSdkTestBase {

    /**
     * Initialises the SDK on a plain host Activity and lets TaskManager start the CPA page.
     * CpaWebActivity is then built from the intent TaskManager sent, so the page is created,
     * started and resumed as on a device.
     */
    private CpaWebActivity openCpaPage() {
        Activity host = Robolectric.setupActivity(Activity.class);
        TaskManager.getInstance(host).initSdk(host, "10001", "demo-key", "demo-secret", "ch1");
        TaskManager.getInstance(host).openCpaPage(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CpaWebActivity.class, started).setup().get();
    }

    /**
     * Calls the page's own WebViewClient with the link, as a navigation would, so the page's link
     * handling runs without loading anything.
     */
    private static void follow(Activity page, String link) {
        WebView web = page.findViewById(R.id.mdtec_web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    @Test
    public void initSdkStoresTheKeysUnderTheNamesTheyAreReadByAndStartsTheLog() {
        Activity host = Robolectric.setupActivity(Activity.class);
        TaskManager manager = TaskManager.getInstance(host);
        // The arguments are the cid, key, secret and channel. The assertions pin which AppConfig
        // name each is stored under, with the key under CUID.
        manager.initSdk(host, "10001", "demo-key", "demo-secret", "ch1");
        assertEquals("10001", manager.getPrefString(AppConfig.CID));
        assertEquals("demo-key", manager.getPrefString(AppConfig.CUID));
        assertEquals("demo-secret", manager.getPrefString(AppConfig.SECRET_KEY));
        assertTrue(manager.isTmsReady());
        // Logger lines are appended to TaskManager.logLines as "tag: message" followed by a
        // newline.
        com.drabevia.sdk.mduisdk.util.Logger.info("mdsdk", "hello");
        assertTrue(TaskManager.logLines.get(TaskManager.logLines.size() - 1).endsWith("mdsdk: hello\n"));
    }

    @Test
    public void aTaskLinkOpensItsDownloadSheetWhichTheServerEnables() throws Exception {
        CpaWebActivity page = openCpaPage();
        // A download link for task 7, whose empty third argument adds no further parameters.
        follow(page, taskLink("download", "7", ""));
        // The sheet is already showing right after the link, before any server answer.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("DemoGame", ((TextView) sheet.findViewById(R.id.mdtec_tv_app_name)).getText().toString());
        assertEquals("安装+100coins", ((TextView) sheet.findViewById(R.id.mdtec_tv_content)).getText().toString());
        // The link's parameters are kept per package, so task id 7 is found under PKG.
        assertEquals("7", TaskManager.getInstance(page).getTaskParams().get(PKG).get("id"));
        // The button is enabled by the server's answer, which arrives asynchronously, hence the
        // wait.
        assertTrue(await(() -> installButton().isEnabled()));
        assertEquals("立即下载", installButton().getText().toString());
    }

    @Test
    public void theInstallButtonDownloadsTheApkAndTheServiceOpensTheInstaller() throws Exception {
        CpaWebActivity page = openCpaPage();
        DownloadManager dm = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:9/other"))); // Robolectric hands out download ids from 0, a device from 1
        follow(page, taskLink("download", "7", ""));
        assertTrue(await(() -> installButton().isEnabled()));
        installButton().performClick();
        TaskManager manager = TaskManager.getInstance(page);
        // After the click, the download id is stored for PKG and a monitor POST reaches the
        // server. Both happen asynchronously.
        assertTrue(await(() -> manager.getDownloadIds().containsKey(PKG) && server.log.contains("POST /api/ads/monitor")));
        assertEquals(TaskDownloadService.class.getName(), shadowOf(page).getNextStartedService().getComponent().getClassName());
        // The clicked task becomes CurrentTask.
        assertEquals(PKG, CurrentTask.getTask().getPackageName());

        // The id the SDK enqueued; its shadow request is driven below.
        long id = manager.getDownloadIds().get(PKG);
        View progress = ShadowDialog.getLatestDialog().findViewById(R.id.mdtec_progressbar);
        // While the download runs, the sheet swaps its install button for a progress bar.
        assertTrue(await(() -> progress.getVisibility() == View.VISIBLE && installButton().getVisibility() == View.GONE, 100));

        // Marking the request successful and then calling onDownloadComplete on a service built by
        // Robolectric runs the completion path directly.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Robolectric.setupService(TaskDownloadService.class).onDownloadComplete(id);
        Intent installer = shadowOf(app).getNextStartedActivity();
        // The service then starts the package installer with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    /** A download under way that the sheet finds registered for the package. */
    private static long downloading(DownloadManager dm, TaskManager manager, String pkg) {
        long id = dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:9/" + pkg + ".apk")));
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING);
        // Registering the id under the package lets a sheet for that package find the download
        // without the install button being tapped.
        manager.getDownloadIds().put(pkg, id);
        return id;
    }

    @Test
    public void aFailedDownloadGivesTheSheetItsInstallButtonBack() throws Exception {
        CpaWebActivity page = openCpaPage();
        DownloadManager dm = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:9/other"))); // ids from 1, as on a device
        long id = downloading(dm, TaskManager.getInstance(page), PKG);
        follow(page, taskLink("download", "7", ""));
        View progress = ShadowDialog.getLatestDialog().findViewById(R.id.mdtec_progressbar);
        // No wait is needed: a sheet for a package with a running download shows progress as soon
        // as it opens.
        assertTrue(progress.getVisibility() == View.VISIBLE && installButton().getVisibility() == View.GONE);

        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        // The sheet polls the download. After STATUS_FAILED it restores the install button and
        // hides the progress bar.
        assertTrue(await(() -> installButton().getVisibility() == View.VISIBLE && progress.getVisibility() == View.GONE, 100));
    }

    @Test
    public void aSheetShownForAnotherTaskNoLongerPollsTheDownloadOfTheOneBefore() throws Exception {
        CpaWebActivity page = openCpaPage();
        DownloadManager dm = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:9/other")));
        long first = downloading(dm, TaskManager.getInstance(page), PKG);
        // Both packages now have running downloads, and first is the one for PKG.
        downloading(dm, TaskManager.getInstance(page), "com.demo.other");
        AdModel.AdInfo game = new AdModel.AdInfo();
        game.setPackageName(PKG);
        AdModel.AdInfo other = new AdModel.AdInfo();
        other.setPackageName("com.demo.other");
        AppDownloadDialog sheet = new AppDownloadDialog(page);
        // The sheet polls on this main-looper handler, so idling the looper drives it.
        sheet.setHandler(new Handler(Looper.getMainLooper()));
        sheet.show(game, false);
        // One second lets the sheet's polling for PKG run before the sheet is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowDialog.getLatestDialog().cancel(); // a tap outside it

        forgetClicks();
        sheet.show(other, false);
        // PKG's download fails after the sheet has switched to the other package. Two seconds
        // later the progress bar is still visible, so the earlier download's failure no longer
        // changes the sheet.
        shadowOf(shadowOf(dm).getRequest(first)).setStatus(DownloadManager.STATUS_FAILED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.mdtec_progressbar).getVisibility());
    }

    @Test
    public void aPromptBuiltWhileItsActivityFinishesIsNotShown() {
        Activity host = Robolectric.setupActivity(Activity.class);
        host.finish();
        // The host is finishing, so show puts up no dialog and getLatestDialog stays null.
        new TipDialog(host, null, "请开启有权查看使用情况权限", null).show("找到FLQ并开启", "");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theUsagePromptLeadsToTheSettingsAndStartsTheTaskOnceGranted() throws Exception {
        CpaWebActivity page = openCpaPage();
        TaskManager manager = TaskManager.getInstance(page);
        manager.setAppName("FLQ");
        manager.setUsagePermissionDesc("找到FLQ并开启");
        // Usage access starts out denied. The settings intent is made resolvable so the prompt can
        // open that screen.
        usageAccess(AppOpsManager.MODE_IGNORED);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                new ResolveInfo());
        // An openapp link for task 8 with isSignType=1 raises the prompt carrying the configured
        // description.
        follow(page, taskLink("openapp", "8", "&isSignType=1"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("找到FLQ并开启", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());

        // With access still denied, the button starts two activities: one carrying the app name in
        // its name extra, and the usage-access settings screen.
        prompt.findViewById(R.id.tv_download).performClick();
        assertEquals("FLQ", shadowOf(page).getNextStartedActivity().getStringExtra("name"));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Once access is allowed, the same button closes the prompt and starts the task, which
        // becomes CurrentTask for PKG.
        prompt.findViewById(R.id.tv_download).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(PKG, CurrentTask.getTask().getPackageName());
    }

    @Test
    public void theFeedbackFormPostsAndShowsItsThanks() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        TaskManager.getInstance(host).initSdk(host, "10001", "demo-key", "demo-secret", "ch1");
        // TitleBar is built on a device-default themed context, and its feedback icon opens the
        // form dialog.
        TitleBar bar = new TitleBar(new ContextThemeWrapper(host, android.R.style.Theme_DeviceDefault));
        bar.setTitleText("下载任务");
        bar.findViewById(R.id.iv_feedback).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_sure).performClick();
        // An empty form is rejected with a toast instead of being posted.
        assertTrue(await(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) form.findViewById(R.id.et_feedback_content)).setText("下载很慢");
        form.findViewById(R.id.tv_sure).performClick();
        // Once the post answers, the same dialog shows its thanks view, found by id.
        assertTrue(await(() -> form.findViewById(R.id.tv_feedback_know) != null));
    }

    @Test
    public void anInstalledTrackedPackageIsReportedAndItsTaskIsDone() throws Exception {
        CpaWebActivity page = openCpaPage();
        // Following the download link makes PKG a tracked package, so its install broadcast is
        // reported with a monitor POST.
        follow(page, taskLink("download", "7", ""));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        assertTrue(await(() -> server.log.contains("POST /api/ads/monitor")));

        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Exceptions on background threads go to the default handler, so it is swapped to record
        // them. It is restored before the assertions, so a failure cannot leave it in place.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        // A status request with no callback must finish without throwing.
        TaskManager.getInstance(page).requestAppStatus(page, null, TaskManager.getInstance(page).getTaskItems().get("7"));
        AtomicReference<String> answer = new AtomicReference<>();
        TaskManager.getInstance(page).requestAppStatus(page, new DownloadCallback() {
            public void onSuccess(String data) { answer.set(data); }
            public void onFailure(String data) { answer.set(data); }
            public void onFailure() { answer.set("failure"); }
        }, TaskManager.getInstance(page).getTaskItems().get("7"));
        // The callback receives the server's answer text, which is compared below.
        assertTrue(await(() -> answer.get() != null));
        // Up to 50 × 10 ms = 500 ms is left for a crash from the request without a callback.
        for (int i = 0; i < 50 && crash.get() == null; i++) {
            Thread.sleep(10); // the call without a callback may end after the one with it
        }
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("已完成过该任务", answer.get());
        assertNull(crash.get());
    }

    @Test
    public void theCplPageIsSignedWithTheAppSecretAndShowsTheReportedStatus() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        TaskManager.getInstance(host).initSdk(host, "10001", "demo-key", "demo-secret", "ch1");
        // openCplPage starts CplWebViewActivity. Building it from that intent loads the page URL
        // into its mdtec_web WebView.
        TaskManager.getInstance(host).openCplPage(host);
        CplWebViewActivity page = Robolectric.buildActivity(CplWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.mdtec_web);
        String url = shadowOf(web).getLastLoadedUrl();

        ((CplWebViewActivity.Bridge) shadowOf(web).getJavascriptInterface("mdtec")).reportStatus("ad9", 2);
        assertTrue(await(() -> server.log.contains("POST /api/cpl/monitor")));
        // Fetching the same URL again returns the page with the reported status in it.
        String html = HttpClient.send(url, null, null);
        assertTrue(html, html.contains("ad9: 2"));
    }
}
