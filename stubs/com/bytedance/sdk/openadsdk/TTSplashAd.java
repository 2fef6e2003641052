/* Stand-in for the Pangle ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

/** A placeholder splash: its close button skips it, else it times over after AdStandIn.SPLASH_MS. */
public class TTSplashAd {
    private final Context context;
    private final String codeId;
    private AdInteractionListener listener;
    private View view;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub keeps nothing here, so no download is reported. A Pangle splash ad passes the
     * progress of the app downloads it starts to this listener.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        if (view == null) {
            view = AdStandIn.placeholder(context, "Pangle stand-in splash " + codeId, () -> {
                if (listener != null) listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                AdStandIn.endSplashLater(view, () -> {
                    if (listener != null) listener.onAdTimeOver();
                });
            }, () -> {
                if (listener != null) listener.onAdClicked(view, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }, () -> {
                if (listener != null) listener.onAdSkip();
            });
        }
        return view;
    }
}
