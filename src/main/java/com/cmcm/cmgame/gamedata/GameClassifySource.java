/*
 * Builds the rows of one classify tab from the tab's categories and the game list, then reorders
 * them by play history when the tab asks for it. build fills both row lists with the same rows in
 * server order. sortByPlayHistory only reads baseNodes and replaces nodes with sorted copies, so
 * the source that getSortSource returns can safely share baseNodes. Rows keep their uuid across
 * sorts, which lets GameClassifyDiffCallback match them.
 */
package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The rows of one classify tab: for each of its sections a title, then the section's games that
 * the game list holds. With "last played" on, the games played move to the front of their
 * section, the latest first and marked.
 */
public class GameClassifySource {
    /** The rows in the server's order. */
    private List<GameClassifyNode> baseNodes = new ArrayList<>();
    /** The rows as shown. */
    private List<GameClassifyNode> nodes = new ArrayList<>();
    private boolean lastPlayedEnabled;

    /** Null when the tab has no section with a game of the list. */
    public GameClassifySource build(List<GameInfo> games, CmGameClassifyTabInfo tabInfo) {
        if (games == null || tabInfo == null || tabInfo.getCategories() == null) {
            return null;
        }
        // If two games share an id, the later one wins.
        Map<String, GameInfo> gamesById = new HashMap<>();
        for (GameInfo game : games) {
            gamesById.put(game.getGameId(), game);
        }
        List<GameClassifyNode> built = new ArrayList<>();
        for (CmGameClassifyTabInfo.Category category : tabInfo.getCategories()) {
            List<GameClassifyNode> section = new ArrayList<>();
            if (category.getGameIds() != null) {
                // Ids missing from the game list are skipped, so a category can end up empty and
                // then gets no title row.
                for (String gameId : category.getGameIds()) {
                    GameInfo game = gamesById.get(gameId);
                    if (game != null) {
                        // Every build gives each row a fresh random uuid, so rows from two
                        // different builds never match in the diff.
                        section.add(new GameClassifyNode(2, null, category.getId(), game, UUID.randomUUID().toString()));
                    }
                }
            }
            if (!section.isEmpty()) {
                built.add(new GameClassifyNode(1, category.getTitle(), category.getId(), null, UUID.randomUUID().toString()));
                built.addAll(section);
            }
        }
        if (built.isEmpty()) {
            return null;
        }
        // build changes and returns the source it is called on; both fields point at the same list
        // until the first sort.
        baseNodes = built;
        nodes = built;
        lastPlayedEnabled = tabInfo.isLastPlayed();
        return this;
    }

    /** Whether the rows change as games are played, so the list must hear of plays. */
    public boolean isNeedNotify() {
        return lastPlayedEnabled;
    }

    public boolean isLastPlayedEnabled() {
        return lastPlayedEnabled;
    }

    /** A copy of the rows as shown. */
    public List<GameClassifyNode> getGameNodes() {
        return new ArrayList<>(nodes);
    }

    /** A new source over the same rows in the server's order, to sort. */
    public GameClassifySource getSortSource() {
        GameClassifySource source = new GameClassifySource();
        // The base list is shared, not copied, and the new source starts in server order.
        source.baseNodes = baseNodes;
        source.nodes = baseNodes;
        source.lastPlayedEnabled = lastPlayedEnabled;
        return source;
    }

    /**
     * Sorts the rows by the play history, newest play first, keeping each game in its section
     * and the unplayed games in their order. Returns a copy of the new rows.
     */
    public List<GameClassifyNode> sortByPlayHistory(List<PlayGameBean> playHistory) {
        // If a game appears twice in the history, the later entry's time is kept.
        final Map<String, Long> playTimes = new HashMap<>();
        String latestGameId = null;
        long latestTime = Long.MIN_VALUE;
        for (PlayGameBean bean : playHistory) {
            playTimes.put(bean.getGameId(), bean.getLastPlayTime());
            // The comparison is strict, so when several games share the latest time, the first one
            // listed is marked. With an empty history, no game is marked and every section keeps
            // its order.
            if (bean.getLastPlayTime() > latestTime) {
                latestTime = bean.getLastPlayTime();
                latestGameId = bean.getGameId();
            }
        }
        List<GameClassifyNode> sorted = new ArrayList<>();
        List<GameClassifyNode> section = new ArrayList<>();
        for (GameClassifyNode node : baseNodes) {
            // A title row closes the section before it: that section is sorted and appended ahead
            // of the title.
            if (node.getType() == 1) {
                addSorted(sorted, section, playTimes);
                sorted.add(node.copy());
                continue;
            }
            GameClassifyNode copy = node.copy();
            // Every copy of the latest game is marked, once for each section it appears in; all
            // other game rows are cleared.
            copy.setLastPlayed(copy.getGameInfo() != null && copy.getGameInfo().getGameId().equals(latestGameId));
            section.add(copy);
        }
        // Flushes the last section, which no title row follows. Example: a section g1, g2, g3,
        // with g3 played at 200 and g1 at 100, becomes g3, g1, g2, with g3 marked.
        addSorted(sorted, section, playTimes);
        nodes = sorted;
        return new ArrayList<>(sorted);
    }

    private static void addSorted(List<GameClassifyNode> target, List<GameClassifyNode> section,
                                  final Map<String, Long> playTimes) {
        // A stable sort: games never played keep their order after the played ones.
        Collections.sort(section, (a, b) -> Long.compare(playTime(b, playTimes), playTime(a, playTimes)));
        target.addAll(section);
        section.clear();
    }

    private static long playTime(GameClassifyNode node, Map<String, Long> playTimes) {
        Long time = node.getGameInfo() == null ? null : playTimes.get(node.getGameInfo().getGameId());
        // Unplayed games get the lowest possible time, so they sort after every played game.
        return time == null ? Long.MIN_VALUE : time;
    }
}
