/*
 * Stand-in for the AgentWeb library, which no registry serves: a thin wrapper around one
 * AgentWebView, with the builder chain this app calls. It puts the view in the given parent,
 * hands on the client, JS interfaces and settings, and loads the URL. It draws no progress bar
 * and no error page of its own.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Fragment fragment) {
        return new Builder(new AgentWebView(fragment.getActivity()));
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return () -> {
            webView.onResume();
            webView.resumeTimers();
        };
    }

    /** Goes back one page when there is one; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public interface WebCreator {
        WebView getWebView();
    }

    /**
     * This stub has only onResume, while AgentWeb's WebLifeCycle also has onPause and onDestroy.
     */
    public interface WebLifeCycle {
        void onResume();
    }

    public static class Builder {
        private final WebView webView;

        Builder(WebView webView) {
            this.webView = webView;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            parent.addView(webView, params);
            return this;
        }

        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webView.setWebViewClient(client);
            return this;
        }

        /** Not drawn by this stand-in; page errors reach the WebViewClient. */
        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            return this;
        }

        @SuppressLint("JavascriptInterface")
        public Builder addJavascriptInterface(String name, Object bridge) {
            webView.addJavascriptInterface(bridge, name);
            return this;
        }

        public Builder setAgentWebWebSettings(AgentWebSettingsImpl settings) {
            settings.apply(webView);
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }
    }
}
