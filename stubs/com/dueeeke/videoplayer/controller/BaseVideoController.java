/*
 * Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves: a controller is a
 * layer over the player that hears its play states. Only the members the app calls.
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {

    public BaseVideoController(Context context) {
        super(context);
    }

    /** The player's state changed (the IjkVideoView.STATE_ values). */
    public void setPlayState(int playState) {
    }
}
