/*
 * Reuses VideoListBean's ListBean type as the payload for a single video.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

public class VideoDetailBean extends BaseEntity {

    //data：JSON，详见 视频列表
    public VideoListBean.DataBean.ListBean data;
}
