/*
 * Carries one game's identity, display fields and tags, plus an H5Game holding the game's load
 * details; it exposes getters only.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.ArrayList;

/**
 * A game of the game list, as the game server sends it.
 */
public class GameInfo {
    /**
     * The key the lists match on: GameClassifySource maps tab ids to games with it, and
     * BaseGameViewHolder reports each id only once per cell.
     */
    private String gameId;
    private int gameIdServer;
    private String name;
    private String iconUrl;
    private String iconUrlSquare;
    private String slogan;
    private String gameType;
    private boolean bqGame;
    private boolean haveSetState;
    /**
     * May be null; ClickReportBuilder.joinTypeTags turns null into an empty string and otherwise
     * joins the tags with commas.
     */
    private ArrayList<String> typeTagList;
    private H5Game h5Game;

    public String getGameId() {
        return gameId;
    }

    public int getGameIdServer() {
        return gameIdServer;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getGameType() {
        return gameType;
    }

    public boolean isBQGame() {
        return bqGame;
    }

    public boolean isHaveSetState() {
        return haveSetState;
    }

    public ArrayList<String> getTypeTagList() {
        return typeTagList;
    }

    public H5Game getH5Game() {
        return h5Game;
    }

    /**
     * Where and how the H5 game is loaded.
     */
    public static class H5Game {
        private String h5_game_url;
        private String h5_game_ver;
        private String pkg_ver;
        private String gameLoadingImg;
        private String rewardvideoid;

        public String getH5_game_url() {
            return h5_game_url;
        }

        public String getH5_game_ver() {
            return h5_game_ver;
        }

        public String getPkg_ver() {
            return pkg_ver;
        }

        public String getGameLoadingImg() {
            return gameLoadingImg;
        }

        public String getRewardvideoid() {
            return rewardvideoid;
        }
    }
}
