package com.cmcm.cmgame;

/**
 * The host's play-time callback.
 */
public interface GamePlayTimeCallback extends GameCallback {
}
