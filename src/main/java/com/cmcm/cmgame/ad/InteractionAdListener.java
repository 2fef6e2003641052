/*
 * Listener passed to the interaction ads; its one method takes no arguments.
 */
package com.cmcm.cmgame.ad;

public interface InteractionAdListener {
    void onAdDismiss();
}
