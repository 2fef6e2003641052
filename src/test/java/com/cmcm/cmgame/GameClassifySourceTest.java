/*
 * Checks how GameClassifySource turns a tab's categories into title rows and game rows over a
 * fixed list of four games. It also checks how play history reorders those rows.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.GameClassifySource;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class GameClassifySourceTest {
    /**
     * Games a to d. Category ids outside this list, such as x and y, match nothing.
     */
    private final List<GameInfo> games = new Gson().fromJson(
            "[{gameId:'a',name:'A'},{gameId:'b',name:'B'},{gameId:'c',name:'C'},{gameId:'d',name:'D'}]",
            new TypeToken<List<GameInfo>>() {}.getType());

    private static CmGameClassifyTabInfo tab(String categories) {
        // lastPlayed is on, so sorting by play history marks the played games.
        return new Gson().fromJson("{id:'t',name:'T',lastPlayed:true,categories:" + categories + "}", CmGameClassifyTabInfo.class);
    }

    /** Titles as "#title", games as their ids, the last played one as "id*". */
    private static String rows(List<GameClassifyNode> nodes) {
        StringBuilder out = new StringBuilder();
        for (GameClassifyNode node : nodes) {
            out.append(node.getType() == 1 ? "#" + node.getTitle() : node.getGameInfo().getGameId() + (node.isLastPlayed() ? "*" : "")).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void sectionsHoldOnlyTheGamesOfTheListAndEmptyOnesGo() {
        GameClassifySource source = new GameClassifySource().build(games, tab(
                "[{id:'1',title:'hot',gameIds:['a','x','b']},{id:'2',title:'gone',gameIds:['y']},{id:'3',title:'more',gameIds:['c','d']}]"));
        // x and the whole "gone" section drop out, leaving two titled sections.
        assertEquals("#hot a b #more c d", rows(source.getGameNodes()));
        // A tab whose sections all end up empty builds null.
        assertNull(new GameClassifySource().build(games, tab("[{id:'2',title:'gone',gameIds:['y']}]")));
    }

    @Test
    public void playsMoveGamesToTheFrontOfTheirSectionNewestFirst() {
        GameClassifySource source = new GameClassifySource().build(games, tab(
                "[{id:'1',title:'hot',gameIds:['a','b','c']},{id:'2',title:'more',gameIds:['d','a','c']}]"));
        List<GameClassifyNode> before = source.getGameNodes();
        // c was played at 300 and b at 200. Hot [a,b,c] becomes c,b,a and more [d,a,c] becomes
        // c,d,a, and c and b carry the last-played mark.
        List<GameClassifyNode> sorted = source.getSortSource().sortByPlayHistory(Arrays.asList(
                new PlayGameBean("c", 300), new PlayGameBean("b", 200)));
        assertEquals("#hot c* b a #more c* d a", rows(sorted));
        // Rows keep their identity across the sort, so the list moves them rather than rebuilding.
        assertEquals(before.get(3).getUuid(), sorted.get(1).getUuid());
        // The list returned before sorting is unchanged, so the sort builds a new list.
        assertEquals("#hot a b c #more d a c", rows(before));
    }
}
