/*
 * Base play-time listener: receives a game id and whole seconds played.
 */
package com.cmcm.cmgame;

/**
 * Told how long a game was played when the player leaves it.
 */
public interface GameCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
