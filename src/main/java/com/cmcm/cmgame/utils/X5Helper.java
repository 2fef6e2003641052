/*
 * Reports X5 as off, and both factories always return null, so callers must consult isX5Enabled or
 * null-check what the factories return.
 */
package com.cmcm.cmgame.utils;

import android.app.Activity;
import android.view.View;

/**
 * The Tencent X5 web view, which this app does not carry: the games run in the platform WebView.
 */
public class X5Helper {

    public static boolean isX5Enabled() {
        return false;
    }

    public static View createWebView(Activity activity) {
        return null;
    }

    public static WebViewWrapper createWrapper(View webView) {
        return null;
    }
}
