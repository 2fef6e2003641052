/*
 * Single-method listener; the state argument is the integer 1 or 2.
 */
package com.cmcm.cmgame;

/**
 * Told when the game page comes to the front (2) or goes to the back (1).
 */
public interface GameStateCallback {
    void gameStateCallback(int state);
}
