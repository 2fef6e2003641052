/*
 * Single-method listener; the host receives login information as one string.
 */
package com.cmcm.cmgame;

/**
 * Told of the player's game account.
 */
public interface GameAccountCallback {
    void onGameAccount(String loginInfo);
}
