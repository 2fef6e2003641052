/*
 * Filters out double taps with one static timestamp shared by every caller, and opens the H5 game
 * activity with the tapped game and its report data on the SDK's application context.
 */
package com.cmcm.cmgame.utils;

import android.os.SystemClock;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;

/**
 * Starts a game tapped in a list, once per tap.
 */
public class GameClickHelper {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    /** Whether this tap follows the last one too closely to count. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The first tap ever is never fast. For taps at 1000, 1300 and 1900 ms, the second is fast
        // (300 < 500) and the third is not (600).
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS;
        // The time is stored even for fast taps, so steady taps 400 ms apart all count as fast
        // after the first.
        lastClickTime = now;
        return fast;
    }

    public static void startGame(GameInfo gameInfo, ReportManager.GameReportBean reportBean) {
        // SdkConfig.init must have run, or the context passed here is null.
        H5GameActivity.show(SdkConfig.getContext(), gameInfo, reportBean);
    }
}
