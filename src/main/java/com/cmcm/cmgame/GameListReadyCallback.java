/*
 * Parameterless listener: the signal carries no data about the list.
 */
package com.cmcm.cmgame;

/**
 * Told once the game list has been laid out.
 */
public interface GameListReadyCallback {
    void onGameListReady();
}
