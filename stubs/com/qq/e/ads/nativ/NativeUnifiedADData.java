/* Stand-in for the GDT ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/** A self-render image ad with no pictures: the caller draws it; exposure when its container shows, clicks on the given views. */
public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "GDT stand-in ad";
    }

    public String getDesc() {
        return "A placeholder ad " + posId;
    }

    /**
     * Null in this stub, which has no pictures, where the real ad gives an address.
     */
    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getAdPatternType() {
        return 1; // an image ad, not AdPatternType.NATIVE_VIDEO
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    /** Image ads only: no video, so no duration. */
    public int getVideoDuration() {
        return 0;
    }

    /**
     * Only clicks on the listed views and the container's first showing are reported; logoParams
     * is ignored, so no ad logo is drawn.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickableViews) {
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(clicked -> {
                    if (listener != null) listener.onADClicked();
                });
            }
        }
        AdStandIn.whenShown(container, () -> {
            if (listener != null) listener.onADExposed();
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Image ads only: there is no video to play. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
    }

    public void preloadVideo(VideoPreloadListener preloadListener) {
    }

    public void startVideo() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
