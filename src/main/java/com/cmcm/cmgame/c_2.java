package com.cmcm.cmgame;

/**
 * The host's play-time callback.
 */
public interface c_2 extends GameCallback {
}
