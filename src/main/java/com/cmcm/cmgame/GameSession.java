/*
 * Tracks one game's play time in a process-wide singleton. onGameStart resets the counters and
 * records the play in history, onTouch extends or restarts the active stretch, and onExitClick
 * closes it.
 */
package com.cmcm.cmgame;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * The game being played and how long the player has been at it. A stretch of more than a minute
 * without a touch is not play time.
 */
public class GameSession {
    private static final long IDLE_LIMIT_MS = 60_000;
    private static final GameSession instance = new GameSession();

    /**
     * Start and last touch of the open stretch, on the elapsed-realtime clock, so wall-clock
     * changes do not skew them.
     */
    private long activeSince;
    private long lastActive;
    private long playedMs;
    private boolean running;

    public static GameSession getInstance() {
        return instance;
    }

    public synchronized void onGameStart(String url, String gameId) {
        activeSince = lastActive = SystemClock.elapsedRealtime();
        playedMs = 0;
        running = true;
        PlayHistoryManager.onGamePlayed(gameId);
    }

    public synchronized void onTouch(MotionEvent event) {
        // Only finger-down events count, so one drag is one touch, and nothing counts after exit.
        if (!running || event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // For example, with the last touch at 10 s and a new touch at 80 s, 10 s is banked and a
        // new stretch starts at 80 s.
        if (now - lastActive > IDLE_LIMIT_MS) {
            // Back after a pause: the stretch before it ends at its last touch.
            playedMs += lastActive - activeSince;
            activeSince = now;
        }
        lastActive = now;
    }

    /** The player asked to leave: the play time stops here. */
    public synchronized void onExitClick() {
        if (running) {
            playedMs += activeTime();
            running = false;
        }
    }

    public synchronized int getPlayTimeInSeconds() {
        return (int) ((playedMs + (running ? activeTime() : 0)) / 1000);
    }

    private long activeTime() {
        long now = SystemClock.elapsedRealtime();
        // Idle time past the limit counts only up to the last touch: start 0, last touch 20 s and
        // now 100 s gives 20 s.
        return (now - lastActive > IDLE_LIMIT_MS ? lastActive : now) - activeSince;
    }
}
