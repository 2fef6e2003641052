/*
 * Opens the video list screen from whatever activity calls it; an eagerly built, stateless single
 * instance serves every caller.
 */
package com.solvovia.flq.utils;

import android.app.Activity;
import android.content.Intent;

import com.solvovia.flq.ui.main.activity.BdVideoListActivity;

/**
 * Entry to the Baidu short-video channel.
 */
public class BdVideoSdkManager {
    private static final BdVideoSdkManager INSTANCE = new BdVideoSdkManager();

    public static BdVideoSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the screen with no extras and no intent flags.
     */
    public void startVideoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BdVideoListActivity.class));
    }
}
