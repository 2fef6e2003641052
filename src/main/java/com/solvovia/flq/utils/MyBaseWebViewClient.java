/*
 * Hooks a browser WebView: the loading image stays visible from page start to page finish. Each
 * link the page follows is checked by substring for the TuiA markers, then for the app's scheme; a
 * matching link is handled natively and any other is left to the WebView. The three ad kinds need
 * their bean and FoxCustomerTm set through the setters before a matching link does anything.
 * finishTasks turns a scheme link's taskId into a JSON request that the presenter sends along with
 * the WebView.
 */
package com.solvovia.flq.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lechuan.midunovel.view.FoxCustomerTm;
import com.solvovia.flq.common.http.JsonRequestBodies;
import com.solvovia.flq.common.scheme.BaseBrowserFragment;
import com.solvovia.flq.common.scheme.UrlRouter;
import com.solvovia.flq.common.scheme.handler.SchemeHandler;
import com.solvovia.flq.common.scheme.protocol.SchemeParser;
import com.solvovia.flq.common.scheme.protocol.SchemeUrl;
import com.solvovia.flq.ui.main.bean.TuiABean;
import com.solvovia.flq.ui.main.presenter.BrowserPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The browser's page client: shows the loading image while a page loads, opens the app's own links
 * (flq://...) and the TuiA ad links (TuiaSdkWallet, TuiaSdkNiuDanJi, TuiaSdkReward, other TuiaSdk)
 * natively, and finishes the task a link names.
 */
public class MyBaseWebViewClient extends WebViewClient {
    private final Activity mActivity;
    private final ImageView mLoadImg;
    private final BrowserPresenter mPresenter;

    /**
     * Ad data and its tracker for the plain TuiaSdk links; the Wallet and NiuDanJi pairs below
     * serve their own markers. Each stays null until its setter runs.
     */
    private TuiABean mTuiABean;
    private TuiABean mTuiABeanWallet;
    private TuiABean mTuiABeanNiuDanJi;
    private FoxCustomerTm mOxCustomerTm;
    private FoxCustomerTm mOxCustomerTmWallet;
    private FoxCustomerTm mOxCustomerTmNiuDanJi;

    public MyBaseWebViewClient(BaseBrowserFragment fragment, Activity activity, ImageView loadImg,
                               BrowserPresenter presenter, String pageId) {
        mActivity = activity;
        mLoadImg = loadImg;
        mPresenter = presenter;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mLoadImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mLoadImg.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Order matters: "TuiaSdkWallet", "TuiaSdkNiuDanJi" and "TuiaSdkReward" all contain
        // "TuiaSdk", so the plain check must come last, or a "TuiaSdkWallet" link would open the
        // plain ad.
        if (url.contains("TuiaSdkWallet")) {
            openAd(mTuiABeanWallet, mOxCustomerTmWallet);
        } else if (url.contains("TuiaSdkNiuDanJi")) {
            openAd(mTuiABeanNiuDanJi, mOxCustomerTmNiuDanJi);
        } else if (url.contains("TuiaSdkReward")) {
            // The reward link goes to TuiASdkManager and uses no bean or tracker from here.
            TuiASdkManager.getInstance().initTuiARewardWallet();
        } else if (url.contains("TuiaSdk")) {
            openAd(mTuiABean, mOxCustomerTm);
        } else if (SchemeHandler.isSchemeUrl(url)) {
            UrlRouter.open(mActivity, url);
        } else {
            // false lets the WebView load the URL itself; every branch above returns true, so the
            // page never loads those URLs.
            return false;
        }
        return true;
    }

    private void openAd(TuiABean bean, FoxCustomerTm customerTm) {
        // If any part is missing, the link is dropped silently, yet shouldOverrideUrlLoading still
        // returns true, so the page stays where it is.
        if (bean != null && customerTm != null && !TextUtils.isEmpty(bean.getActivityUrl())) {
            // The click is reported to the tracker before the ad page opens.
            customerTm.adClicked();
            UrlRouter.open(mActivity, bean.getActivityUrl());
        }
    }

    /** Finishes the task named by the link's taskId, if it names one. */
    public void finishTasks(String url, WebView webView) {
        SchemeUrl schemeUrl = SchemeParser.parse(url);
        // A URL the parser can't read gives null and is treated like one without a taskId.
        String taskId = schemeUrl == null ? null : schemeUrl.getParam("taskId");
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        // Sends {"taskId": id} as a JSON body and passes the WebView along to the presenter.
        mPresenter.finishTask(JsonRequestBodies.toJsonBody(map), webView);
    }

    public void setTuiABean(TuiABean bean) {
        mTuiABean = bean;
    }

    public void setTuiABeanWallet(TuiABean bean) {
        mTuiABeanWallet = bean;
    }

    public void setTuiABeanNiuDanJi(TuiABean bean) {
        mTuiABeanNiuDanJi = bean;
    }

    public void setmOxCustomerTm(FoxCustomerTm customerTm) {
        mOxCustomerTm = customerTm;
    }

    public void setmOxCustomerTmWallet(FoxCustomerTm customerTm) {
        mOxCustomerTmWallet = customerTm;
    }

    public void setmOxCustomerTmNiuDanJi(FoxCustomerTm customerTm) {
        mOxCustomerTmNiuDanJi = customerTm;
    }
}
