/*
 * Wraps one platform WebView for the H5 game activity. initView turns on scripting and DOM
 * storage, installs GameBridge under the name "cmgame", and reports page start, finish and
 * main-frame errors back to the activity; the other methods pass the activity's lifecycle and
 * script calls to the WebView. initView must run before loadUrl, or the first page loads without
 * the bridge and the load callbacks. No call may follow destroyWebView.
 */
package com.cmcm.cmgame.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.cmgame.activity.H5GameActivity;

/**
 * The platform WebView running an H5 game, with the game's bridge "cmgame" to the page.
 */
public class NativeWebViewWrapper implements WebViewWrapper {
    private final WebView webView;

    public NativeWebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initView(final H5GameActivity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the game's audio and video start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // An object added this way becomes visible to the page from its next load onward.
        webView.addJavascriptInterface(new GameBridge(activity), "cmgame");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Clears an earlier failure whenever a load starts, so a reload after an error
                // begins with no failure flagged.
                activity.setRequestFailed(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on the UI thread for every finished load, reloads included.
                activity.setPageFinished(true);
                activity.speedupAnimation();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from images, scripts and other sub-resources are ignored, so only a
                // failed main page shows the error area. This overload is called from API 23 on.
                if (request.isForMainFrame()) {
                    activity.setRequestFailed(true);
                    activity.showErrorArea(true);
                }
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void setVisibility(int visibility) {
        webView.setVisibility(visibility);
    }

    @Override
    public void androidCallJs(String js) {
        // The script's result is discarded, since no callback is given; like other WebView calls,
        // this must come from the UI thread.
        webView.evaluateJavascript(js, null);
    }

    @Override
    public boolean isX5() {
        return false;
    }

    @Override
    public void lowOnPause() {
        // pauseTimers stops layout, parsing and script timers for every WebView in the process,
        // not only this one; lowOnResume undoes it.
        webView.pauseTimers();
    }

    @Override
    public void lowOnResume() {
        webView.resumeTimers();
    }

    @Override
    public void pauseWebView() {
        // Pauses only this view, unlike lowOnPause.
        webView.onPause();
    }

    @Override
    public void resumeWebview() {
        webView.onResume();
    }

    @Override
    public void destroyWebView() {
        // The WebView can no longer be used after this.
        webView.destroy();
    }

    /**
     * What the game's page may call. The page calls on a bridge thread, so calls that touch ads
     * or views go to the UI thread.
     */
    static class GameBridge {
        private final H5GameActivity activity;

        GameBridge(H5GameActivity activity) {
            this.activity = activity;
        }

        /**
         * runOnUiThread runs the task at once when already on the UI thread and otherwise queues
         * it, so the page's call can return before the work is done.
         */
        private void onUi(Runnable runnable) {
            activity.runOnUiThread(runnable);
        }

        @JavascriptInterface
        public void setGameName(String name) {
            // This call runs on the bridge thread, as do the others not passed through onUi, so
            // the activity methods they reach must cope with being off the UI thread.
            activity.setGameName(name);
        }

        @JavascriptInterface
        public String getGameId() {
            // The returned value reaches the page as the call's result.
            return activity.getGameId();
        }

        @JavascriptInterface
        public String getGameVersion() {
            return activity.getGameVersion();
        }

        @JavascriptInterface
        public boolean isX5() {
            return activity.isX5();
        }

        @JavascriptInterface
        public void mute() {
            activity.mute();
        }

        @JavascriptInterface
        public void showBanner() {
            activity.showBanner();
        }

        @JavascriptInterface
        public void hideBanner() {
            activity.hideBanner();
        }

        @JavascriptInterface
        public void setInteractionPosId() {
            activity.setInteractionPosId();
        }

        @JavascriptInterface
        public void showInteractionAd() {
            activity.showInteractionAd();
        }

        @JavascriptInterface
        public void setBannerAdId() {
            onUi(activity::setBannerAdId);
        }

        @JavascriptInterface
        public void loadTTRewardAd() {
            onUi(activity::loadTTRewardAd);
        }

        @JavascriptInterface
        public void showTTRewardAd() {
            onUi(activity::showTTRewardAd);
        }

        @JavascriptInterface
        public void checkPermissions() {
            onUi(activity::checkPermissions);
        }
    }
}
