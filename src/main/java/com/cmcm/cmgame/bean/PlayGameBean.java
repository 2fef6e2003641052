/*
 * One entry of the play history, stored as JSON by PlayHistoryManager. The time is wall-clock
 * milliseconds from System.currentTimeMillis.
 */
package com.cmcm.cmgame.bean;

/**
 * A game the user has played, with the time of the last start.
 */
public class PlayGameBean {
    private String gameId;
    private long lastPlayTime;

    public PlayGameBean(String gameId, long lastPlayTime) {
        this.gameId = gameId;
        this.lastPlayTime = lastPlayTime;
    }

    public String getGameId() {
        return gameId;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }
}
