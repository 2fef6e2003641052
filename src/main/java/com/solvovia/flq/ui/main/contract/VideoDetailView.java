/*
 * Video screen callbacks: a video list with its last_id, one item's detail, the red packet config,
 * and a URL to open.
 */
package com.solvovia.flq.ui.main.contract;

import com.solvovia.flq.base.BaseView;
import com.solvovia.flq.ui.main.bean.RedPacketConfig;
import com.solvovia.flq.ui.main.bean.VideoListBean;

public interface VideoDetailView extends BaseView {
    void getVideoListSuccess(VideoListBean videoListBean, int last_id);

    void getVideoDetailSuccess(VideoListBean.DataBean.ListBean sampleModel);

    void getRedPacageSuccess(RedPacketConfig config);

    void openVideo(String url);
}
