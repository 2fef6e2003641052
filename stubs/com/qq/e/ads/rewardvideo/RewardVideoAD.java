/* Stand-in for the GDT ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import adstandin.AdStandIn;

import com.qq.e.comm.util.AdError;

/** Plays a placeholder video over the activity; completing it rewards. */
public class RewardVideoAD {
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.load(posId, () -> {
            listener.onADLoad();
            listener.onVideoCached();
        }, () -> listener.onError(new AdError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MESSAGE)));
    }

    public void showAD() {
        AdStandIn.playVideo(activity, "GDT stand-in reward video " + posId, new AdStandIn.VideoEvents() {
            public void show() {
                listener.onADShow();
                listener.onADExpose();
            }

            public void click() {
                listener.onADClick();
            }

            public void complete() {
                listener.onVideoComplete();
                listener.onReward();
            }

            public void skip() {
            }

            public void close() {
                listener.onADClose();
            }
        });
    }
}
