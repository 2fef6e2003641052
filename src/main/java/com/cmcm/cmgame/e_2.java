package com.cmcm.cmgame;

/**
 * Told of the player's game account.
 */
public interface e_2 {
    void onGameAccount(String loginInfo);
}
