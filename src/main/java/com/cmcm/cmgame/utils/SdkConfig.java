package com.cmcm.cmgame.utils;

import android.app.Application;
import android.content.Context;

import com.cmcm.cmgame.GameCallback;
import com.cmcm.cmgame.GameListReadyCallback;
import com.cmcm.cmgame.b_2;
import com.cmcm.cmgame.d_2;
import com.cmcm.cmgame.e_2;
import com.cmcm.cmgame.g;
import com.cmcm.cmgame.gamedata.a_2;
import com.cmcm.cmgame.h;

/**
 * What the host handed to the game centre: its application, its configuration and its callbacks.
 */
public class SdkConfig {
    private static Application application;
    private static a_2 config;
    private static b_2 gameClickCallback;
    private static GameCallback gamePlayTimeCallback;
    private static d_2 gameAdCallback;
    private static e_2 gameAccountCallback;
    private static g gameExitInfoCallback;
    private static h gameStateCallback;

    public static void init(Application app, a_2 sdkConfig) {
        application = app;
        config = sdkConfig;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /** The configuration, or an empty one before init. */
    public static a_2 getConfig() {
        return config != null ? config : new a_2();
    }

    /** The host registers no list-ready callback. */
    public static GameListReadyCallback getGameListReadyCallback() {
        return null;
    }

    public static b_2 getGameClickCallback() {
        return gameClickCallback;
    }

    public static void setGameClickCallback(b_2 callback) {
        gameClickCallback = callback;
    }

    public static GameCallback getGamePlayTimeCallback() {
        return gamePlayTimeCallback;
    }

    public static void setGamePlayTimeCallback(GameCallback callback) {
        gamePlayTimeCallback = callback;
    }

    public static d_2 getGameAdCallback() {
        return gameAdCallback;
    }

    public static void setGameAdCallback(d_2 callback) {
        gameAdCallback = callback;
    }

    public static void setGameAccountCallback(e_2 callback) {
        gameAccountCallback = callback;
    }

    public static void setGameExitInfoCallback(g callback) {
        gameExitInfoCallback = callback;
    }

    public static h getGameStateCallback() {
        return gameStateCallback;
    }

    public static void setGameStateCallback(h callback) {
        gameStateCallback = callback;
    }

    public static boolean isQuitDialogEnabled() {
        return true;
    }

    public static boolean isQuitRecommendEnabled() {
        return true;
    }

    public static boolean isKeepScreenOn() {
        return true;
    }

    /** The host does not ask for the games to be muted. */
    public static boolean isMuteEnabled() {
        return false;
    }
}
