package com.cmcm.cmgame;

import android.app.Application;

import com.cmcm.cmgame.image.ImageLoader;

/**
 * The game centre's entry: the host app initialises it once with its configuration and image
 * loader.
 */
public class a_2 {
    private static final String VERSION = "1.0";

    private static Application sApplication;
    private static com.cmcm.cmgame.gamedata.a_2 sConfig;
    private static boolean sDebug;

    /** Initialises the game centre. */
    public static void a(Application application, com.cmcm.cmgame.gamedata.a_2 config,
                         ImageLoader.Engine imageLoader, boolean debug) {
        sApplication = application;
        sConfig = config;
        sDebug = debug;
        ImageLoader.setEngine(imageLoader);
    }

    /** The SDK's version. */
    public static String p() {
        return VERSION;
    }
}
