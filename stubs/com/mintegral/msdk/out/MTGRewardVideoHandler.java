/* Stand-in for the Mintegral ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.Context;

import adstandin.AdStandIn;

/**
 * Plays a placeholder video over the activity it was made with; made with another context it has no
 * screen, so the video plays unseen to its end and closes.
 */
public class MTGRewardVideoHandler {
    private final Context context;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(unitId, () -> {
            ready = true;
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        }, () -> listener.onVideoLoadFail(AdStandIn.ERROR_MESSAGE));
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        ready = false;
        final boolean[] complete = new boolean[1];
        AdStandIn.VideoEvents events = new AdStandIn.VideoEvents() {
            public void show() {
                listener.onAdShow();
            }

            public void click() {
                listener.onVideoAdClicked(unitId);
            }

            public void complete() {
                complete[0] = true;
                listener.onVideoComplete(unitId);
                listener.onEndcardShow(unitId);
            }

            public void skip() {
            }

            public void close() {
                // This stub reports the rewardId given to show as the reward name, with a fixed
                // amount of 1. Mintegral's SDK reports the reward name and amount set up for the
                // unit.
                listener.onAdClose(complete[0], rewardId, 1);
            }
        };
        if (context instanceof Activity) {
            AdStandIn.playVideo((Activity) context, "Mintegral stand-in reward video " + unitId, events);
        } else {
            AdStandIn.post(events::show, 0);
            AdStandIn.post(() -> {
                events.complete();
                events.close();
            }, AdStandIn.VIDEO_MS);
        }
    }
}
