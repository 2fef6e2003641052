/*
 * Single-method listener receiving only the id of the game left.
 */
package com.cmcm.cmgame;

/**
 * Told of the game the player leaves.
 */
public interface GameExitInfoCallback {
    void gameExitInfoCallback(String gameId);
}
