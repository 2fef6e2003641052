/*
 * Drives the game centre end to end under Robolectric against the stub server. It loads the game
 * view into an activity, checks the first tab's rows, taps a game and follows the launch into
 * H5GameActivity. It then checks the click callback, the play report the server received, the URL
 * the game's WebView loaded, and the list re-sorted after the play.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.GameRoutes;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {
    @Before
    public void setUp() throws Exception {
        CmGameTestSupport.startSdk();
    }

    @Test
    public void listShowsTheServersGamesAndATapStartsTheGame() throws Exception {
        List<String> clicks = new ArrayList<>();
        // Records each click as gameId/gameName, to compare with the tapped row.
        CmGameSdk.setGameClickCallback((gameId, gameName) -> clicks.add(gameId + "/" + gameName));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        GameView gameView = new GameView(activity);
        root.addView(gameView);
        activity.setContentView(root);

        gameView.loadGameView(activity);
        // Idling runs the posted work that builds the tabs and rows from the server's data.
        shadowOf(Looper.getMainLooper()).idle();

        // Two tabs from the server: the tab strip over the pager, the first tab's sections and games.
        assertTrue(root.getChildAt(0) instanceof GameTabsClassifyView);
        RecyclerView list = activity.findViewById(R.id.cmgame_sdk_gameInfoClassifyView);
        // The 15 rows count section titles and games together. Row 0 is the first section's title
        // and row 2 is its second game.
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("热门推荐", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("方块消除", ((TextView) second.findViewById(R.id.cmgame_sdk_gameNameTv)).getText().toString());

        second.performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g2", intent.getStringExtra("ext_game_id"));
        // The stub server picks its port at start, so only the shape of the URL is matched.
        assertTrue(intent.getStringExtra("ext_url").matches("http://127\\.0\\.0\\.1:\\d+/cmgame/h5/g2/index\\.html"));
        assertEquals("[g2/方块消除]", clicks.toString());
        // The report reaches the server asynchronously, so the test waits for it. The report names
        // the section the game was tapped in.
        CmGameTestSupport.await(() -> !GameRoutes.reports.isEmpty());
        JsonObject report = GameRoutes.reports.get(0);
        assertEquals("g2", report.get("gameId").getAsString());
        assertEquals("热门推荐", report.get("section").getAsString());

        // Building the activity from the captured intent shows what the launch really loads.
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        FrameLayout container = game.findViewById(R.id.cmgame_sdk_web_view_container);
        assertEquals(intent.getStringExtra("ext_url"), shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());

        // The play re-sorts the list: the game played leads its section, with the "last played" tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("方块消除", ((TextView) first.findViewById(R.id.cmgame_sdk_gameNameTv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.cmgame_sdk_tipsView).getVisibility());
        // isShown is false for the tip on the row that now follows.
        assertFalse(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cmgame_sdk_tipsView).isShown());
    }
}
