/* Stand-in for the Pangle ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.AdStandIn;

/** Plays a placeholder video over the activity; completing it verifies the reward, closing it sooner skips. */
public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub keeps nothing here, so no download is ever reported. In the Pangle SDK this
     * listener hears the progress of an app download that the ad leads to.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        AdStandIn.playVideo(activity, "Pangle stand-in reward video " + slot.codeId, new AdStandIn.VideoEvents() {
            public void show() {
                if (listener != null) listener.onAdShow();
            }

            public void click() {
                if (listener != null) listener.onAdVideoBarClick();
            }

            public void complete() {
                if (listener == null) return;
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            }

            public void skip() {
                if (listener != null) listener.onSkippedVideo();
            }

            public void close() {
                if (listener != null) listener.onAdClose();
            }
        });
    }
}
