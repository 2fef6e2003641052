/*
 * Writes list taps, exposures and tab actions to the debug log under one tag, and joins a game's
 * type tags, both for these logs and for ReportManager.
 */
package com.cmcm.cmgame.report;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * Logs what the player sees and taps in the game lists.
 */
public class ClickReportBuilder {
    private static final String TAG = "gamesdk_click";

    public void report(String name, String type, int action, short x, short y, int extra) {
        Log.d(TAG, "name: " + name + " type: " + type + " action: " + action + " extra: " + extra);
    }

    public void report(int action, String gameName, int row, int column, String tags) {
        Log.d(TAG, "action: " + action + " game: " + gameName + " row: " + row + " column: " + column + " tags: " + tags);
    }

    /**
     * BaseGameViewHolder calls this overload with action 2 when a cell is reported as seen.
     */
    public void report(int action, String gameName, int row, int column, String tags, String section,
                       int sourceType, int showType) {
        Log.d(TAG, "action: " + action + " game: " + gameName + " row: " + row + " column: " + column + " tags: " + tags
                + " section: " + section + " source: " + sourceType + " show: " + showType);
    }

    public void reportTab(String tabId, int action) {
        Log.d(TAG, "tab: " + tabId + " action: " + action);
    }

    public static String joinTypeTags(ArrayList<String> tags) {
        // Null gives an empty string; a list of a and b gives a,b.
        return tags == null ? "" : TextUtils.join(",", tags);
    }
}
