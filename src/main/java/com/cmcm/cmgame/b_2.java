package com.cmcm.cmgame;

/**
 * Told when the player taps a game.
 */
public interface b_2 {
    void gameClickCallback(String gameId, String gameName);
}
