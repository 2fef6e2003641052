/*
 * Holds the host's Application, its CmGameConfig and its callbacks in static fields for the life
 * of the process. init must run before anything reads the context, since getAppContext and
 * getContext return null until then. Each setter replaces its callback and may set it to null.
 * Several switches are fixed values and are not read from the configuration.
 */
package com.cmcm.cmgame.utils;

import android.app.Application;
import android.content.Context;

import com.cmcm.cmgame.GameAccountCallback;
import com.cmcm.cmgame.GameAdCallback;
import com.cmcm.cmgame.GameCallback;
import com.cmcm.cmgame.GameClickCallback;
import com.cmcm.cmgame.GameExitInfoCallback;
import com.cmcm.cmgame.GameListReadyCallback;
import com.cmcm.cmgame.GameStateCallback;
import com.cmcm.cmgame.gamedata.CmGameConfig;

/**
 * What the host handed to the game centre: its application, its configuration and its callbacks.
 */
public class SdkConfig {
    private static Application application;
    private static CmGameConfig config;
    private static GameClickCallback gameClickCallback;
    private static GameCallback gamePlayTimeCallback;
    private static GameAdCallback gameAdCallback;
    private static GameAccountCallback gameAccountCallback;
    private static GameExitInfoCallback gameExitInfoCallback;
    private static GameStateCallback gameStateCallback;

    public static void init(Application app, CmGameConfig sdkConfig) {
        application = app;
        config = sdkConfig;
    }

    /**
     * getAppContext and getContext give back the same Application.
     */
    public static Context getAppContext() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /** The configuration, or an empty one before init. */
    public static CmGameConfig getConfig() {
        // Before init, each call builds a new config, so changes made to the returned object are
        // not kept.
        return config != null ? config : new CmGameConfig();
    }

    /** The host registers no list-ready callback. */
    public static GameListReadyCallback getGameListReadyCallback() {
        // Callers get null on every call, so they must handle a missing callback.
        return null;
    }

    public static GameClickCallback getGameClickCallback() {
        return gameClickCallback;
    }

    public static void setGameClickCallback(GameClickCallback callback) {
        gameClickCallback = callback;
    }

    public static GameCallback getGamePlayTimeCallback() {
        return gamePlayTimeCallback;
    }

    public static void setGamePlayTimeCallback(GameCallback callback) {
        gamePlayTimeCallback = callback;
    }

    public static GameAdCallback getGameAdCallback() {
        // This is null until the host sets one; CommonUtils.reportAdAction checks for that.
        return gameAdCallback;
    }

    public static void setGameAdCallback(GameAdCallback callback) {
        gameAdCallback = callback;
    }

    public static void setGameAccountCallback(GameAccountCallback callback) {
        gameAccountCallback = callback;
    }

    public static void setGameExitInfoCallback(GameExitInfoCallback callback) {
        gameExitInfoCallback = callback;
    }

    public static GameStateCallback getGameStateCallback() {
        return gameStateCallback;
    }

    public static void setGameStateCallback(GameStateCallback callback) {
        gameStateCallback = callback;
    }

    /**
     * This and the next two switches are fixed at true, whatever the configuration holds.
     */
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
