/*
 * Stand-in for the module's in-page native ad wrapper (an ad network SDK, not rebuilt here).
 * Every request is answered with no ad (an empty result), so the page's callback is not called.
 */
package com.fenneLin.views;

import android.webkit.WebView;

public class NativeAdUtil {

    public interface AdRequestCallback {
        void onAdResult(String json);
    }

    private static final NativeAdUtil instance = new NativeAdUtil();

    public static NativeAdUtil getsInstance() {
        return instance;
    }

    public void requestAd(String adPosition, AdRequestCallback callback) {
        callback.onAdResult("");
    }

    public void click(WebView view, String adPosition, int x, int y, int offsetX, int offsetY) {
    }

    public void show(String adPosition) {
    }
}
