package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.e.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest extends TaskSdkTestBase {
    private CpaWebActivity page;
    private TaskManager manager;

    /**
     * initSdk runs from a throwaway activity. getInstance is then called again with the CPA page
     * to get the manager whose task items and download ids the tests read.
     */
    @Before
    public void openCpaPage() {
        Activity start = Robolectric.setupActivity(Activity.class);
        TaskManager.getInstance(start).initSdk(start, "10001", "demo-key", "demo-secret", "ch1");
        page = Robolectric.buildActivity(CpaWebActivity.class).setup().get();
        manager = TaskManager.getInstance(page);
    }

    /**
     * The click guard is cleared before every link because the sheet ignores a second show within
     * half a second, and several tests follow two links in a row.
     */
    private void follow(String link) throws Exception {
        forgetClicks();
        WebView web = page.findViewById(R.id.mdtec_web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    /**
     * Registers the package as installed and gives it a launcher activity named pkg + ".Main", so
     * both the installed check and the launch intent resolve in the shadow package manager.
     */
    private void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /**
     * With PKG installed before the link, the button is disabled and reads 'app already
     * installed'. For another package, with the API host moved to local port 9 where the test
     * expects no answer, the sheet reads 'task has all been taken'.
     */
    @Test
    public void theSheetTellsWhyATaskIsNotAvailable() throws Exception {
        installApp(PKG);
        follow(taskLink("download", "7", ""));
        // The text is filled in when the module's answer comes back, so the test waits for it
        // instead of reading it at once.
        assertTrue(await(() -> installButton().getText().length() > 0));
        assertFalse(installButton().isEnabled());
        assertEquals("已安装过该应用", installButton().getText().toString());

        AppConfig.apiHost = "http://127.0.0.1:9";
        follow(taskLink("download", "8", "com.other.app", ""));
        assertTrue(await(() -> installButton().getText().length() > 0));
        assertEquals("任务被抢完了", installButton().getText().toString());
    }

    /**
     * The time field is today as yyyy-MM-dd, so the button is enabled and the sign line is '签到+'
     * followed by sign_price_total_exdw. Clicking makes sign_activities, in order, the current
     * task's sub-packages, not activities. A different date, 2000-01-01 here, disables the button
     * with the 'task time has not come yet' text.
     */
    @Test
    public void aSignTaskOpensOnlyOnItsDateAndTracksItsSignActivities() throws Exception {
        String today = AppHelper.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        follow(taskLink("download", "9", "&isSignType=1&time=" + today
                + "&sign_price_total_exdw=20coins&activities=a.Main&sign_activities=a.Sign,a.Daily"));
        assertTrue(installButton().isEnabled());
        assertEquals("签到+20coins",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mdtec_tv_sign)).getText().toString());
        installButton().performClick();
        assertEquals(Arrays.asList("a.Sign", "a.Daily"), CurrentTask.getTask().getSubPackages());

        follow(taskLink("download", "10", "&isSignType=1&time=2000-01-01"));
        assertFalse(installButton().isEnabled());
        assertEquals("任务时间还没到喔", installButton().getText().toString());
    }

    /**
     * The app is installed after the sheet appears, so the launch depends on the package state
     * when startTask runs. With downloadType=1 and the app not installed, startTask opens
     * download_link in a browser and a monitor POST reaches the server.
     */
    @Test
    public void anInstalledAppIsLaunchedAndABrowserTaskOpensItsLink() throws Exception {
        follow(taskLink("download", "7", ""));
        installApp(PKG);
        manager.startTask(page, manager.getTaskItems().get("7"), 0, null);
        assertEquals(PKG, shadowOf(page).getNextStartedActivity().getComponent().getPackageName());

        follow(taskLink("download", "11", "com.other.app", "&downloadType=1"));
        manager.startTask(page, manager.getTaskItems().get("11"), 0, null);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:9/demo.apk", browser.getDataString());
        assertTrue(await(() -> server.log.contains("POST /api/ads/monitor")));
    }

    /**
     * The retry limit is 1. While a download id is held for the package, starting again only
     * toasts 'downloading, please wait'.
     */
    @Test
    public void aTaskDownloadsOnceAtATimeAndIsRetriedUpToTheLimit() throws Exception {
        follow(taskLink("download", "7", ""));
        manager.setRetryLimit(1);
        DownloadManager dm = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.startTask(page, manager.getTaskItems().get("7"), 0, null);
        assertTrue(await(() -> manager.getDownloadIds().containsKey(PKG)));
        manager.startTask(page, manager.getTaskItems().get("7"), 0, null);
        assertTrue(await(() -> "正在下载，请稍后".equals(ShadowToast.getTextOfLatestToast())));

        // The service is built only so onDownloadComplete can be called with a chosen id, after
        // the shadow DownloadManager marks that request failed.
        TaskDownloadService service = Robolectric.setupService(TaskDownloadService.class);
        long first = manager.getDownloadIds().get(PKG);
        shadowOf(shadowOf(dm).getRequest(first)).setStatus(DownloadManager.STATUS_FAILED);
        service.onDownloadComplete(first);
        // A retry is a new enqueue, so the id must differ from first, not merely exist.
        assertTrue(await(() -> manager.getDownloadIds().containsKey(PKG) && manager.getDownloadIds().get(PKG) != first));
        long second = manager.getDownloadIds().get(PKG);
        shadowOf(shadowOf(dm).getRequest(second)).setStatus(DownloadManager.STATUS_FAILED);
        service.onDownloadComplete(second);
        // The second failure uses up the limit of 1, and the entry is gone as soon as
        // onDownloadComplete returns, with no wait. A later start then begins a fresh download.
        assertFalse(manager.getDownloadIds().containsKey(PKG));
        manager.startTask(page, manager.getTaskItems().get("7"), 0, null);
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast().startsWith("开始下载")));
    }
}
