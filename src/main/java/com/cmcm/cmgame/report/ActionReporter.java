/*
 * Writes one debug log line per ad event with all eight fields; nothing is sent anywhere.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

/**
 * Logs the ad events of the game centre.
 */
public class ActionReporter {

    public void report(String gameName, String adId, String text, byte event, String scene,
                       String source, String kind, String vendor) {
        // The byte prints as its signed number.
        Log.d("gamesdk_action", "game: " + gameName + " adId: " + adId + " text: " + text + " event: " + event
                + " scene: " + scene + " source: " + source + " kind: " + kind + " vendor: " + vendor);
    }
}
