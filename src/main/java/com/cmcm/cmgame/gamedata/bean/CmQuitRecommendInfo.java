/*
 * Holds one quit-recommendation entry: a game id and the list of strings recommended for it.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

/**
 * The games the quit dialog recommends, per game id ("common" for any game).
 */
public class CmQuitRecommendInfo {

    public static class QuitRecommendItemBean {
        private String gameId;
        private List<String> gameRecommendList;

        public String getGameId() {
            return gameId;
        }

        public List<String> getGameRecommendList() {
            return gameRecommendList;
        }
    }
}
