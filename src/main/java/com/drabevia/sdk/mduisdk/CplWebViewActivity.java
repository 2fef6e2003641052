/*
 * Shows the CPL page whose URL CplWebModel builds from the launch intent. A Bridge is exposed to
 * the page under the JS name mdtec, so the page's scripts report task status and ad events back
 * through the same model.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevia.sdk.mduisdk.web.CplWebModel;

/** The play-to-earn (CPL) page; the page reports through the JS object "mdtec". */
public class CplWebViewActivity extends Activity {
    private CplWebModel model;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new CplWebModel(this);
        // The URL is kept in a field because postAdEvent sends it along with every ad event.
        url = model.buildWebUrl(getIntent());
        WebView webView = WebPages.open(this, TaskManager.getInstance(this).getPrefString("metec_cpl_title"),
                R.string.mdtec_cpl_title, url);
        webView.setWebViewClient(new WebViewClient());
        // Only Bridge methods marked @JavascriptInterface can be called from the page, and WebView
        // runs them on a background thread rather than the UI thread.
        webView.addJavascriptInterface(new Bridge(), "mdtec");
        webView.loadUrl(url);
    }

    /** The page's calls. */
    class Bridge {
        @JavascriptInterface
        public void reportStatus(String adid, int status) {
            model.reportStatus(adid, status);
        }

        @JavascriptInterface
        public void postAdEvent(String type, String packageName, String adId) {
            model.postAdEvent(type, packageName, adId, url);
        }
    }
}
