/*
 * Holds what the host supplies at init: the app id and server host that ReportManager sends
 * reports with, and the AdIds that AdConfig and AdIdConfig read. Each field is null until its
 * setter runs, and nothing here checks the values.
 */
package com.cmcm.cmgame.gamedata;

/**
 * The game centre's configuration: the app id, the game server's host and the ad ids.
 */
public class CmGameConfig {
    private String appId;
    /**
     * ReportManager prefixes this to "/cmgame/report", so it must start with the http or https
     * scheme; otherwise the URL fails to parse and the report is dropped.
     */
    private String host;
    /**
     * May stay null; AdConfig.ids() then substitutes an empty AdIds.
     */
    private AdIds adConfig;

    /** Sets the app id. */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Sets the game server's host. */
    public void setHost(String host) {
        this.host = host;
    }

    /** Sets the ad ids. */
    public void setAdConfig(AdIds adConfig) {
        this.adConfig = adConfig;
    }

    public String getAppId() {
        return appId;
    }

    public String getHost() {
        return host;
    }

    public AdIds getAdConfig() {
        return adConfig;
    }

    /** The ad ids the game centre shows its ads with. */
    public static class AdIds {
        /**
         * Each id stays null until set, and the getters below pass that null straight to AdConfig
         * and AdIdConfig.
         */
        private String rewardVideoId;
        private String fullVideoId;
        private String expressBannerId;
        private String expressInteractionId;
        /**
         * gameListFeedId and gameEndFeedId are read through AdConfig; the other four are read
         * through AdIdConfig.
         */
        private String gameListFeedId;
        private String gameEndFeedId;

        /** Sets the reward video ad id. */
        public void setRewardVideoId(String id) {
            rewardVideoId = id;
        }

        /** Sets the full-screen video ad id. */
        public void setFullVideoId(String id) {
            fullVideoId = id;
        }

        /** Sets the express banner ad id. */
        public void setExpressBannerId(String id) {
            expressBannerId = id;
        }

        /** Sets the express interaction ad id. */
        public void setExpressInteractionId(String id) {
            expressInteractionId = id;
        }

        /** Sets the game list feed ad id. */
        public void setGameListFeedId(String id) {
            gameListFeedId = id;
        }

        /** Sets the game end feed ad id. */
        public void setGameEndFeedId(String id) {
            gameEndFeedId = id;
        }

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public String getFullVideoId() {
            return fullVideoId;
        }

        public String getExpressBannerId() {
            return expressBannerId;
        }

        public String getExpressInteractionId() {
            return expressInteractionId;
        }

        public String getGameListFeedId() {
            return gameListFeedId;
        }

        public String getGameEndFeedId() {
            return gameEndFeedId;
        }
    }
}
