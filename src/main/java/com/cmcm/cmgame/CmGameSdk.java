/*
 * Gives the host app static entry points. init wires in the image loader and the configuration and
 * starts the game-list fetch. The setters and removers store or clear the host's callbacks and top
 * view in shared holders that the rest of the SDK reads.
 */
package com.cmcm.cmgame;

import android.app.Application;

import com.cmcm.cmgame.gamedata.CmGameConfig;
import com.cmcm.cmgame.image.ImageLoader;
import com.cmcm.cmgame.utils.SdkConfig;
import com.cmcm.cmgame.view.CmGameTopView;

/**
 * The game centre's entry: the host app initialises it once with its configuration and image
 * loader.
 */
public class CmGameSdk {
    private static final String VERSION = "1.0";

    /** Initialises the game centre. */
    public static void init(Application application, CmGameConfig config,
                            ImageLoader.Engine imageLoader, boolean debug) {
        ImageLoader.setEngine(imageLoader);
        // Order matters here: SdkConfig must hold the config before initGameData runs, because
        // that method reads the host and app id from it.
        SdkConfig.init(application, config);
        // Only starts the fetch and returns before the list arrives. It does nothing if data is
        // already held or a request is in flight.
        CmGameManager.initGameData();
    }

    public static void setGameClickCallback(GameClickCallback callback) {
        SdkConfig.setGameClickCallback(callback);
    }

    public static void setGamePlayTimeCallback(GamePlayTimeCallback callback) {
        SdkConfig.setGamePlayTimeCallback(callback);
    }

    public static void setGameAdCallback(GameAdCallback callback) {
        SdkConfig.setGameAdCallback(callback);
    }

    public static void setGameAccountCallback(GameAccountCallback callback) {
        SdkConfig.setGameAccountCallback(callback);
    }

    public static void setGameExitInfoCallback(GameExitInfoCallback callback) {
        SdkConfig.setGameExitInfoCallback(callback);
    }

    public static void setGameStateCallback(GameStateCallback callback) {
        SdkConfig.setGameStateCallback(callback);
    }

    /** Sets the host's view shown over the games; null removes it. */
    public static void setTopView(CmGameTopView topView) {
        // CmGameManager only holds the reference; passing null clears it.
        CmGameManager.setTopView(topView);
    }

    /** Teardown: each drops one of the host's callbacks. */
    public static void removeGameClickCallback() {
        // Each remover stores null through the matching setter, so it is the same as calling that
        // setter with null.
        SdkConfig.setGameClickCallback(null);
    }

    public static void removeGamePlayTimeCallback() {
        SdkConfig.setGamePlayTimeCallback(null);
    }

    public static void removeGameAdCallback() {
        SdkConfig.setGameAdCallback(null);
    }

    public static void removeGameAccountCallback() {
        SdkConfig.setGameAccountCallback(null);
    }

    public static void removeGameExitInfoCallback() {
        SdkConfig.setGameExitInfoCallback(null);
    }

    public static void removeGameStateCallback() {
        SdkConfig.setGameStateCallback(null);
    }

    /** The SDK's version. */
    public static String getVersion() {
        // A fixed constant; nothing is looked up at runtime.
        return VERSION;
    }
}
