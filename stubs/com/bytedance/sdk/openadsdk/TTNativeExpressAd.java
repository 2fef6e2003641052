/* Stand-in for the Pangle ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

import java.util.ArrayList;
import java.util.List;

/** A template ad: its view is a placeholder that reports show, click and (with its close button) dismiss. */
public class TTNativeExpressAd {
    private final Context context;
    private final String codeId;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** A listener that also hears the ad being closed. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here, unlike the SDK, which rotates carousel ads at this interval.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * Always empty here, unlike the SDK, which gives the ad's dislike reasons.
     */
    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    public int getImageMode() {
        return 3;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * Reports success after AdStandIn.LOAD_MS with a width and height of 0, unlike the SDK, which
     * reports the rendered size.
     */
    public void render() {
        final View adView = getExpressAdView();
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(adView, 0, 0);
            }
        }, AdStandIn.LOAD_MS);
    }

    public View getExpressAdView() {
        if (view == null) {
            view = AdStandIn.placeholder(context, "Pangle stand-in ad " + codeId, () -> {
                if (listener != null) listener.onAdShow(view, getInteractionType());
            }, () -> {
                if (listener != null) listener.onAdClicked(view, getInteractionType());
            }, () -> {
                if (dislikeCallback != null) dislikeCallback.onSelected(0, "close");
                if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
            });
        }
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        AdStandIn.showOver(activity, getExpressAdView());
    }
}
