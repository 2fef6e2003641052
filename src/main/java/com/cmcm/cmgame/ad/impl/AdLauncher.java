/*
 * Routes game starts straight to the game page, and reports that no ad page needs closing.
 */
package com.cmcm.cmgame.ad.impl;

import android.content.Context;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;

/**
 * Opens a game's page. No ad precedes the game here, so the page opens at once.
 */
public class AdLauncher {

    /**
     * reportBean is passed through unchanged.
     */
    public static void launch(Context context, GameInfo gameInfo, ReportManager.GameReportBean reportBean) {
        H5GameActivity.showGameWithGameInfo(context, gameInfo, reportBean);
    }

    /** Closes an ad page left open over the game; there is none without an ad network. */
    public static boolean clear(Context context) {
        // Returns false on every call; the context is not used.
        return false;
    }
}
