/*
 * Stand-in for the Yuyuetui ad walls (a CPA task wall and a mini-program wall), an ad service that
 * is not rebuilt: it opens no wall and contacts nobody.
 */
package com.solvovia.flq.app;

import android.app.Activity;

public class YuyuetuiAdManager {
    private static final YuyuetuiAdManager INSTANCE = new YuyuetuiAdManager();

    public static YuyuetuiAdManager getInstance() {
        return INSTANCE;
    }

    public void showCpaWall(Activity activity) {
    }

    public void showMiniProgramWall(Activity activity) {
    }
}
