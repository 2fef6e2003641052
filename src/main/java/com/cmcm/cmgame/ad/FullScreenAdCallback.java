/*
 * Callback passed to FullScreenAd.show; it carries no data.
 */
package com.cmcm.cmgame.ad;

public interface FullScreenAdCallback {
    void onSuccess();
}
