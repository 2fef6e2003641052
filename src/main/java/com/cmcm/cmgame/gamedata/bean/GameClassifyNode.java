/*
 * One row of a classify list, carrying its kind, the section it belongs to and, for game rows, the
 * game. The uuid is the row's identity in list diffs, and the last-played flag is the only content
 * compared.
 */
package com.cmcm.cmgame.gamedata.bean;

/**
 * A row of the classified game list: 1 is a section title, 2 a game, 3 a feed ad.
 */
public class GameClassifyNode {
    private int type;
    private String title;
    private String categoryId;
    private GameInfo gameInfo;
    /**
     * The constructor does not take this flag, so new rows start unmarked; copy carries it over.
     */
    private boolean lastPlayed;
    private String uuid;

    public GameClassifyNode() {
    }

    /**
     * GameClassifySource passes a title only for type 1 rows and a game only for type 2 rows.
     */
    public GameClassifyNode(int type, String title, String categoryId, GameInfo gameInfo, String uuid) {
        this.type = type;
        this.title = title;
        this.categoryId = categoryId;
        this.gameInfo = gameInfo;
        this.uuid = uuid;
    }

    /** A copy with the same uuid, so the list diff sees the same row. */
    public GameClassifyNode copy() {
        GameClassifyNode node = new GameClassifyNode(type, title, categoryId, gameInfo, uuid);
        node.lastPlayed = lastPlayed;
        return node;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public boolean isLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
