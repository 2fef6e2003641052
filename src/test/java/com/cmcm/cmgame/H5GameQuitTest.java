/*
 * Exercises leaving an H5 game under Robolectric. The back key opens a quit dialog: its buttons
 * exit or cancel, and its grid recommends games to start. The tests cover the throttled play-time
 * report on exit, which recommendation list the dialog shows for the game currently loaded, and
 * that a feed ad dismissed while rendering never returns to its parent.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.feedad.ExpressFeedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class H5GameQuitTest {
    @Before
    public void setUp() throws Exception {
        CmGameTestSupport.startSdk();
    }

    private static Intent gameIntent(String gameId) {
        // Launching through the SDK's own entry point and taking the recorded intent gives the
        // extras a real launch would carry, without starting anything.
        H5GameActivity.showGameWithGameInfo(RuntimeEnvironment.getApplication(), CmGameManager.getGameInfo(gameId), null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Presses back and returns the quit dialog's recommendation grid. */
    private static ViewGroup pressBack(H5GameActivity game) {
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The dialog is shown by posted work, so the looper is idled before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_recommend_grid);
    }

    @Test
    public void exitReportsPlayTimeAtMostOncePerFiveSeconds() {
        List<String> playTimes = new ArrayList<>();
        // Each report is collected as gameId:seconds.
        CmGameSdk.setGamePlayTimeCallback((gameId, seconds) -> playTimes.add(gameId + ":" + seconds));
        long start = SystemClock.elapsedRealtime();
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, gameIntent("g1")).setup().get();
        // idleFor advances the virtual clock, so elapsedRealtime moves by 30 s as well. played is
        // that change in whole seconds; for example, 30000 ms gives 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        long played = (SystemClock.elapsedRealtime() - start) / 1000;

        pressBack(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_quit_exit).performClick();
        // The activity object stays usable after finish, so the same one is pressed again below.
        assertTrue(game.isFinishing());
        assertEquals("[g1:" + played + "]", playTimes.toString());

        // 3 s after the first report, a second exit falls inside the five-second window and adds
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pressBack(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_quit_exit).performClick();
        assertEquals(1, playTimes.size());
        // After 6 s more the window has passed, and the next exit reports again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        pressBack(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_quit_exit).performClick();
        assertEquals(2, playTimes.size());
    }

    @Test
    public void quitDialogRecommendsTheGamesOfTheGameShownAndStartsOne() {
        ActivityController<H5GameActivity> controller = Robolectric.buildActivity(H5GameActivity.class, gameIntent("g1")).setup();
        // g1 has its own list; it is dropped when the page turns to g2, which takes the common list.
        assertEquals(2, pressBack(controller.get()).getChildCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_quit_cancel).performClick();
        controller.newIntent(gameIntent("g2"));
        ViewGroup grid = pressBack(controller.get());
        // g2 shows the common list of five games.
        assertEquals(5, grid.getChildCount());

        // The fourth cell starts g4 and finishes the current game.
        grid.getChildAt(3).performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals("g4", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("ext_game_id"));
    }

    @Test
    public void quitAdDismissedWhileItRendersStaysGone() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ExpressFeedAd ad = new ExpressFeedAd("quit-express");
        ad.loadAndShowAd(parent, "g1", "");
        // The ad loads and starts rendering; the dialog goes before the render answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        ad.dismissAd();
        // A second 150 ms gives a late render answer time to arrive. The parent must still be
        // hidden and empty afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(View.GONE, parent.getVisibility());
        assertEquals(0, parent.getChildCount());
    }
}
