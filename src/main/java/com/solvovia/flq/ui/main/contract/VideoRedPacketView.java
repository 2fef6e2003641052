/*
 * Extends ActivityView, so implementers supply both getAct and getActivity. It adds callbacks for
 * the video list and detail, red packet success or failure, and a red packet id.
 */
package com.solvovia.flq.ui.main.contract;

import android.app.Activity;

import com.solvovia.flq.ui.main.bean.RedPacageID;
import com.solvovia.flq.ui.main.bean.VideoDetailBean;
import com.solvovia.flq.ui.main.bean.VideoListBean;

public interface VideoRedPacketView extends ActivityView {
    Activity getActivity();

    void getVideoListSuccess(VideoListBean videoListBean);

    void getVideoDetailSuccess(VideoDetailBean videoDetailBean);

    void getRedPacketSuccess();

    void getRedPacketFail();

    void getRedPacageId(RedPacageID redPacageID);
}
