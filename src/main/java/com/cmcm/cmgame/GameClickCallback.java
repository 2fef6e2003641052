/*
 * Single-method listener receiving the tapped game's id and display name.
 */
package com.cmcm.cmgame;

/**
 * Told when the player taps a game.
 */
public interface GameClickCallback {
    void gameClickCallback(String gameId, String gameName);
}
