/*
 * Serves the requests a web page makes through the browser screen: share pictures, the step-gold
 * repair call and finishing a task. Errors here are only logged and never shown. A finished task
 * is reported back into the page by running its refresh() script in the WebView the caller passes.
 */
package com.solvovia.flq.ui.main.presenter;

import android.webkit.WebView;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.ui.main.contract.ShareDailyView;
import com.solvovia.flq.utils.UtilsLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * The web pages' requests: the share pictures, the step-gold repair offer, and finishing a task,
 * after which the page is refreshed.
 */
public class BrowserPresenter extends BasePresenter<ShareDailyView> {
    private final ApiService mApiService;

    @Inject
    public BrowserPresenter(ApiService apiService) {
        mApiService = apiService;
    }

    public void loadShareDaily(String type) {
        addSubscribe(mApiService.getShareDaily(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView != null) {
                        // The type is passed back with the answer so the view can tell which share
                        // request it belongs to.
                        mView.getShareDaily(type, bean);
                    }
                }, e -> UtilsLog.d("loadShareDaily: " + e)));
    }

    public void loadRepairGold() {
        // The request is sent with null. Its answer is only logged, and the view is never told.
        addSubscribe(mApiService.getStepRepair(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> UtilsLog.d("loadRepairGold: " + bean.getCode()),
                        e -> UtilsLog.d("loadRepairGold: " + e)));
    }

    /** Finishes the task the body names; on success the page refreshes to show it. */
    public void finishTask(RequestBody body, WebView webView) {
        addSubscribe(mApiService.finishTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if ("200".equals(bean.getCode())) {
                        // The javascript: URL runs the page's own refresh() function in the
                        // WebView captured at call time.
                        webView.loadUrl("javascript:refresh()");
                    } else {
                        UtilsLog.d("finishTask2: " + bean.getCode() + " " + bean.getMessage());
                    }
                }, e -> UtilsLog.d("finishTask2: " + e)));
    }
}
