/*
 * Thin pass-through to CmGameManager for the quit dialog's recommendations and game lookup.
 */
package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.CmGameManager;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/**
 * The games recommended when the player leaves a game.
 */
public class RecommendManager {

    /**
     * Null until the server's answer has been stored, or when that answer has no recommendations.
     */
    public static List<CmQuitRecommendInfo.QuitRecommendItemBean> getQuitRecommendList() {
        return CmGameManager.getQuitRecommendList();
    }

    public static GameInfo getGameInfo(String gameId) {
        return CmGameManager.getGameInfo(gameId);
    }
}
