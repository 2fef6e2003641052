/*
 * Gives the CPA, CPL and WeChat activities one shared layout. It sets the content view, titles the
 * bar and hands the bar the page URL, then returns the WebView with JavaScript and DOM storage
 * turned on. The caller still sets its own client and loads the URL.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.drabevia.sdk.mduisdk.customview.TitleBar;

/** What the module's web pages share: the title bar over a WebView. */
final class WebPages {
    private WebPages() {
    }

    /** Shows the page's layout with the given title (or the default one) and answers its WebView. */
    static WebView open(Activity activity, String title, int defaultTitle, String url) {
        // Must run before findViewById, which finds no views until the layout is set.
        activity.setContentView(R.layout.mdtec_web_activity);
        TitleBar bar = activity.findViewById(R.id.mdtec_title_bar);
        // A null or empty stored title falls back to the given string resource.
        bar.setTitleText(TextUtils.isEmpty(title) ? activity.getString(defaultTitle) : title);
        bar.setUrlActivity(url);
        WebView webView = activity.findViewById(R.id.mdtec_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }
}
