/*
 * Describes one tab as the server sends it: its id, its name, its last-played switch and its
 * ordered categories, each naming its games by id.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

/**
 * A tab of the game list: its sections (categories), each a title over the ids of its games.
 */
public class CmGameClassifyTabInfo {
    private String id;
    private String name;
    /** Whether the games played last move to the front of their section, with a tip. */
    private boolean lastPlayed;
    /**
     * May be null; GameClassifySource.build then returns null for the tab.
     */
    private List<Category> categories;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isLastPlayed() {
        return lastPlayed;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public static class Category {
        private String id;
        private String title;
        /**
         * May be null; build then treats the category as empty.
         */
        private List<String> gameIds;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getGameIds() {
            return gameIds;
        }
    }
}
