/*
 * Sends the video tab's two requests through the injected ApiService, each subscribed on the io
 * scheduler with its callback on the main thread and kept through addSubscribe. The config answer
 * reaches the view only with code "200", while the page answer always reaches it together with the
 * requested page number. videoListBody builds the page request body and is shared with
 * VideoDetailsPresenter.
 */
package com.solvovia.flq.ui.main.presenter;

import com.solvovia.flq.api.ApiService;
import com.solvovia.flq.base.BasePresenter;
import com.solvovia.flq.common.http.JsonRequestBodies;
import com.solvovia.flq.ui.main.contract.VideoDetailView;
import com.solvovia.flq.utils.UtilsLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The video tab's requests: the red-packet config and the pages of videos.
 */
public class VideoListPresenter extends BasePresenter<VideoDetailView> {
    private final ApiService mApiService;

    @Inject
    public VideoListPresenter(ApiService apiService) {
        mApiService = apiService;
    }

    public void loadRedPacketConfig() {
        addSubscribe(mApiService.getRedPacketConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Any other code is dropped and a failed request is only logged, so the view
                    // gets nothing in either case.
                    if (mView != null && "200".equals(bean.getCode())) {
                        mView.getRedPacageSuccess(bean);
                    }
                }, e -> UtilsLog.d("loadRedPacketConfig: " + e)));
    }

    /** The page after the video lastId ("" for the first); the view hears which page it asked for. */
    public void loadVideoList(String lastId, int pageNum, int pageSize) {
        addSubscribe(mApiService.getVideoSmallList(videoListBody(lastId, pageNum, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Unlike the details presenter, the bean is passed on even when its data is
                    // null, so the view must handle an empty answer; pageNum is the one this call
                    // asked for, not read from the response.
                    if (mView != null) {
                        mView.getVideoListSuccess(bean, pageNum);
                    }
                }, e -> {
                    if (mView != null) {
                        mView.netError();
                    }
                }));
    }

    /**
     * Package-private and static so VideoDetailsPresenter can build the same body; for example
     * ("", 1, 10) gives a JSON object with lastId "", pageNum 1 and pageSize 10.
     */
    static okhttp3.RequestBody videoListBody(String lastId, int pageNum, int pageSize) {
        Map<String, Object> body = new HashMap<>();
        body.put("lastId", lastId);
        body.put("pageNum", pageNum);
        body.put("pageSize", pageSize);
        return JsonRequestBodies.toJsonBody(body);
    }
}
