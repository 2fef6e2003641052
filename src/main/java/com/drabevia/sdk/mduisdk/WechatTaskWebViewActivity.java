/*
 * Opens the WeChat task page with the stored CID, the device id and the SDK version appended to
 * pageUrl. The title is the stored metec_wechat_title or the default string, and a plain
 * WebViewClient keeps every link inside the WebView.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevia.sdk.mduisdk.utils.DeviceInfo;

/** The WeChat task page. */
public class WechatTaskWebViewActivity extends Activity {
    /** The page: a setting (system property mdtec.wechat.url). */
    public static String pageUrl = System.getProperty("mdtec.wechat.url", "https://wxh5.adsdk.example/?");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskManager manager = TaskManager.getInstance(this);
        // pageUrl must end in ? or & because cid= is appended directly.
        String url = pageUrl + "cid=" + manager.getPrefString(AppConfig.KEY_CID) + "&deviceid=" + DeviceInfo.getImei(this)
                + "&versionCode=" + TaskManager.sdkVersion;
        WebView webView = WebPages.open(this, manager.getPrefString("metec_wechat_title"), R.string.mdtec_wechat_title, url);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
