/*
 * Static helpers for the ads: position settings come from the application's ad config keyed by
 * position string, the type helpers turn SDK constants into the labels used in statistics, and the
 * list helpers locate a video and take a window around it. Every lookup has a fallback (0, an
 * empty string or null), so a missing config does not throw here.
 */
package com.solvovia.flq.utils;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.qq.e.comm.constants.AdPatternType;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.ui.main.bean.AdsConfigBean;
import com.solvovia.flq.ui.main.bean.VideoListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's ad positions and what is showing.
 */
public class ADUtils {
    /** Where the ad being shown comes from, as the statistics name it. */
    public static String adSource = "";

    /** The ad settings of a position ("5" video list, "6" video details), or null. */
    private static AdsConfigBean.DataBean config(String pos) {
        // Reads the config from the application on each call; a null data map gives null for every
        // position.
        HashMap<String, AdsConfigBean.DataBean> data = AppApplication.getInstance().getAdsConfigBean().getData();
        return data == null ? null : data.get(pos);
    }

    /** The network of a position's ads: 1 Pangle, 2 YLH (GDT), 0 none. */
    public static int getAdSource(String pos) {
        AdsConfigBean.DataBean bean = config(pos);
        // Missing settings, an empty value and a value that is not a number all come out as 0.
        if (bean == null || TextUtils.isEmpty(bean.getAdSource())) {
            return 0;
        }
        try {
            return Integer.parseInt(bean.getAdSource());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The network's code id of a position's ads; "" when none is configured. */
    public static String getCodeId(String pos) {
        AdsConfigBean.DataBean bean = config(pos);
        // Never returns null, so callers can test with an emptiness check.
        return bean == null || bean.getCodeId() == null ? "" : bean.getCodeId();
    }

    /** A Pangle ad's interaction type, as the statistics name it. */
    public static String getAdType(int interactionType) {
        // Browser and landing-page types share one label; any other type gives an empty string.
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                return "下载";
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                return "拨号";
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                return "落地页";
            default:
                return "";
        }
    }

    /** A YLH ad's pattern type, as the statistics name it. */
    public static String getYLHAdType(int adPatternType) {
        // Any pattern other than native video gets the second label.
        return adPatternType == AdPatternType.NATIVE_VIDEO ? "视频" : "图文";
    }

    /** The videos within count places of index on either side, as the detail screen pages them. */
    public static List<VideoListBean.DataBean.ListBean> getBetweenList(List<VideoListBean.DataBean.ListBean> list, int index, int count) {
        // Both ends are clamped to the list: index 1 and count 2 on a 10-item list give from 0 and
        // to 4, so items 0 to 3; the result is a new ArrayList, independent of list.
        int from = Math.max(0, index - count);
        int to = Math.min(list.size(), index + count + 1);
        return new ArrayList<>(list.subList(from, to));
    }

    /** Where the video stands in list (matched by id); 0 when it isn't there. */
    public static int getListPosition(List<VideoListBean.DataBean.ListBean> list, VideoListBean.DataBean.ListBean bean) {
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals treats two null ids as equal, so the first video with a null id
            // matches a bean whose id is null.
            if (TextUtils.equals(list.get(i).getVideoId(), bean.getVideoId())) {
                return i;
            }
        }
        return 0;
    }
}
