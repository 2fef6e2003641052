/*
 * Builds the CPA task list URL from pageUrl, the stored CID, the device id and the SDK version,
 * and shows it in the shared title-bar WebView. It intercepts mdtec links so the page can drive
 * the native CpaWebModel. The model is created before the page loads and is stopped in onDestroy,
 * so its running task ends with the page.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevia.sdk.mduisdk.utils.DeviceInfo;
import com.drabevia.sdk.mduisdk.web.CpaWebModel;

/**
 * The download-task (CPA) list page. Its links mdtec://download?... open a task's download sheet and
 * mdtec://openapp?... start a sign task (CpaWebModel).
 */
public class CpaWebActivity extends Activity {
    /** The task list page: a setting (system property mdtec.cpa.url). */
    public static String pageUrl = System.getProperty("mdtec.cpa.url", "https://cpah5.adsdk.example/?");
    private CpaWebModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new CpaWebModel(this);
        TaskManager manager = TaskManager.getInstance(this);
        // pageUrl must end in ? or & because cid= is appended directly; the values are appended
        // without URL-encoding.
        String url = pageUrl + "cid=" + manager.getPrefString(AppConfig.KEY_CID) + "&deviceid=" + DeviceInfo.getImei(this)
                + "&versionCode=" + TaskManager.sdkVersion;
        WebView webView = WebPages.open(this, manager.getPrefString("metec_task_title"), R.string.mdtec_cpa_title, url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                Uri uri = Uri.parse(link);
                // Any link that does not use the mdtec scheme returns false, so the WebView loads
                // it itself.
                if (!"mdtec".equals(uri.getScheme())) {
                    return false;
                }
                if ("download".equals(uri.getHost())) {
                    model.handleCpaUri(uri);
                } else if ("openapp".equals(uri.getHost())) {
                    model.handleOpenApp(CpaWebActivity.this, uri);
                }
                // Every mdtec link is consumed, and one with an unknown host is silently ignored.
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Stops the model's task before the activity is torn down, so the task does not outlive
        // the page.
        model.stopTask();
        super.onDestroy();
    }
}
