package com.cmcm.cmgame;

/**
 * Told of the game the player leaves.
 */
public interface g {
    void gameExitInfoCallback(String gameId);
}
