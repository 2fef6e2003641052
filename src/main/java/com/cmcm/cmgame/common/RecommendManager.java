/*
 * Both methods return the same object from CmGameManager. Before the data arrives, it is an empty
 * one whose isFromRemote is false.
 */
package com.cmcm.cmgame.common;

import com.cmcm.cmgame.CmGameManager;

/**
 * Where the list views learn whether the game data and tabs came from the server.
 */
public class RecommendManager {

    public static CmGameManager.GameData getGameInfoData() {
        return CmGameManager.getGameData();
    }

    public static CmGameManager.GameData getClassifyTabsData() {
        return CmGameManager.getGameData();
    }
}
