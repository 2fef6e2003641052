/*
 * Sends the video detail screen's requests through the injected ApiService, each subscribed on the
 * io scheduler with its callback run on the main thread. Every subscription goes through
 * addSubscribe from the base presenter, and every callback checks mView for null before touching
 * it. The page request body comes from VideoListPresenter.videoListBody, so both video presenters
 * send the same three fields. receiveRedPacket takes an id and a secret from its caller and
 * reports the outcome as one of two view callbacks, while the watch report only logs.
 */
package com.solvovia.flq.ui.main.presenter;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.common.http.JsonRequestBodies;
import com.solvovia.flq.ui.main.bean.VideoListBean;
import com.solvovia.flq.ui.main.contract.VideoRedPacketView;
import com.solvovia.flq.utils.UtilsLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The video pages' requests: more videos, the red packet to earn and its claim, the watch report.
 */
public class VideoDetailsPresenter extends BasePresenter<VideoRedPacketView> {
    private final ApiService mApiService;

    @Inject
    public VideoDetailsPresenter(ApiService apiService) {
        mApiService = apiService;
    }

    /**
     * Same request as VideoListPresenter.loadVideoList, but a response whose data is null never
     * reaches the view, and the page number is not handed back with the bean.
     */
    public void loadVideoList(String lastId, int pageNum, int pageSize) {
        addSubscribe(mApiService.getVideoSmallList(VideoListPresenter.videoListBody(lastId, pageNum, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView != null && bean.getData() != null) {
                        mView.getVideoListSuccess(bean);
                    }
                }, e -> {
                    if (mView != null) {
                        mView.netError();
                    }
                }));
    }

    public void loadRedPacketId() {
        // The body is an empty JSON object, so the request carries no fields.
        addSubscribe(mApiService.getRedPacketId(JsonRequestBodies.toJsonBody(new HashMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Only a code of "200" reaches the view; any other code is dropped and a
                    // failed request is only logged, so in both cases the view hears nothing.
                    if (mView != null && "200".equals(bean.getCode())) {
                        mView.getRedPacageId(bean);
                    }
                }, e -> UtilsLog.d("loadRedPacketId: " + e)));
    }

    public void receiveRedPacket(String id, String secret) {
        // The claim body is a JSON object with exactly the two fields id and secret, passed
        // through as given.
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("secret", secret);
        addSubscribe(mApiService.getRedPacketReceive(JsonRequestBodies.toJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView == null) {
                        return;
                    }
                    // A non-"200" code and a failed request both end in getRedPacketFail, so the
                    // view gets the same callback for either.
                    if ("200".equals(bean.getCode())) {
                        mView.getRedPacketSuccess();
                    } else {
                        mView.getRedPacketFail();
                    }
                }, e -> {
                    if (mView != null) {
                        mView.getRedPacketFail();
                    }
                }));
    }

    /** Counts a watch of a sample video. */
    public void reportVideoWatch(VideoListBean.DataBean.ListBean bean) {
        // The video id is passed as a plain argument rather than a JSON body; success and failure
        // are only logged, and nothing reaches the view.
        addSubscribe(mApiService.setVideoPlayOfDis(bean.getVideoId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> UtilsLog.d("reportVideoWatch " + bean.getVideoId() + ": " + entity.getCode()),
                        e -> UtilsLog.d("reportVideoWatch: " + e)));
    }
}
