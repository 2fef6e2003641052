/*
 * Lets the H5 game activity drive a web view through one set of calls: loading pages, calling
 * scripts, and pausing, resuming and destroying the view.
 */
package com.cmcm.cmgame.utils;

import android.view.View;

import com.cmcm.cmgame.activity.H5GameActivity;

/**
 * The web view an H5 game runs in.
 */
public interface WebViewWrapper {
    View getWebView();

    /** Installs the game's bridge to the page and the page's load callbacks. */
    void initView(H5GameActivity activity);

    void loadUrl(String url);

    void reload();

    void setVisibility(int visibility);

    void androidCallJs(String js);

    boolean isX5();

    /**
     * In NativeWebViewWrapper, this pauses timers for every WebView in the process, while
     * pauseWebView acts on one view.
     */
    void lowOnPause();

    void lowOnResume();

    void pauseWebView();

    void resumeWebview();

    void destroyWebView();
}
