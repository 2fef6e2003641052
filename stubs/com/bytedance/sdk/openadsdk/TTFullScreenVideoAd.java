/* Stand-in for the Pangle ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.AdStandIn;

/** Plays a placeholder video over the activity; closing it before it completes skips it. */
public class TTFullScreenVideoAd {
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdStandIn.playVideo(activity, "Pangle stand-in video " + codeId, new AdStandIn.VideoEvents() {
            public void show() {
                if (listener != null) listener.onAdShow();
            }

            public void click() {
                if (listener != null) listener.onAdVideoBarClick();
            }

            public void complete() {
                if (listener != null) listener.onVideoComplete();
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
