package com.cmcm.cmgame.gamedata;

/**
 * The game centre's configuration: the app id, the game server's host and the ad ids.
 */
public class a_2 {
    private String appId;
    private String host;
    private d adConfig;

    /** Sets the app id. */
    public void a(String appId) {
        this.appId = appId;
    }

    /** Sets the game server's host. */
    public void b(String host) {
        this.host = host;
    }

    /** Sets the ad ids. */
    public void a(d adConfig) {
        this.adConfig = adConfig;
    }

    public String getAppId() {
        return appId;
    }

    public String getHost() {
        return host;
    }

    public d getAdConfig() {
        return adConfig;
    }

    /** The ad ids the game centre shows its ads with. */
    public static class d {
        private String rewardVideoId;
        private String fullVideoId;
        private String expressBannerId;
        private String expressInteractionId;
        private String gameListFeedId;
        private String gameEndFeedId;

        /** Sets the reward video ad id. */
        public void m(String id) {
            rewardVideoId = id;
        }

        /** Sets the full-screen video ad id. */
        public void a(String id) {
            fullVideoId = id;
        }

        /** Sets the express banner ad id. */
        public void e(String id) {
            expressBannerId = id;
        }

        /** Sets the express interaction ad id. */
        public void i(String id) {
            expressInteractionId = id;
        }

        /** Sets the game list feed ad id. */
        public void l(String id) {
            gameListFeedId = id;
        }

        /** Sets the game end feed ad id. */
        public void j(String id) {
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
