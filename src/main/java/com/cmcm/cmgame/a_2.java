package com.cmcm.cmgame;

import android.app.Application;

import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.utils.SdkConfig;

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
        SdkConfig.init(application, config);
        CmGameManager.initGameData();
    }

    public static void a(b_2 callback) {
        SdkConfig.setGameClickCallback(callback);
    }

    public static void a(c_2 callback) {
        SdkConfig.setGamePlayTimeCallback(callback);
    }

    public static void a(d_2 callback) {
        SdkConfig.setGameAdCallback(callback);
    }

    public static void a(e_2 callback) {
        SdkConfig.setGameAccountCallback(callback);
    }

    public static void a(g callback) {
        SdkConfig.setGameExitInfoCallback(callback);
    }

    public static void a(h callback) {
        SdkConfig.setGameStateCallback(callback);
    }

    /** Sets the host's view shown over the games; null removes it. */
    public static void a(com.cmcm.cmgame.view.a_2 topView) {
        CmGameManager.setTopView(topView);
    }

    /** Teardown: each drops one of the host's callbacks. */
    public static void d() {
        SdkConfig.setGameClickCallback(null);
    }

    public static void e() {
        SdkConfig.setGamePlayTimeCallback(null);
    }

    public static void f() {
        SdkConfig.setGameAdCallback(null);
    }

    public static void g() {
        SdkConfig.setGameAccountCallback(null);
    }

    public static void h() {
        SdkConfig.setGameExitInfoCallback(null);
    }

    public static void s() {
        SdkConfig.setGameStateCallback(null);
    }

    /** The SDK's version. */
    public static String p() {
        return VERSION;
    }
}
