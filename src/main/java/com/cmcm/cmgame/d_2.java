package com.cmcm.cmgame;

/**
 * Told of each ad shown or clicked in the game centre.
 */
public interface d_2 {
    void onGameAdAction(String gameId, int adType, int adAction);
}
