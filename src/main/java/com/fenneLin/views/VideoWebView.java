package com.fenneLin.views;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** A web view for HTML video ads: media plays without a tap, back walks its history before closing. */
public class VideoWebView extends WebView {

    public VideoWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(new WebChromeClient());
    }

    public void handleBack() {
        if (canGoBack()) {
            goBack();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
