/*
 * Receives the game id with integer codes for ad type and action.
 */
package com.cmcm.cmgame;

/**
 * Told of each ad shown or clicked in the game centre.
 */
public interface GameAdCallback {
    void onGameAdAction(String gameId, int adType, int adAction);
}
