/*
 * Holds the game cells that were bound while off screen and asks each one to report itself on
 * every scroll. A cell leaves the set once it has reported.
 */
package com.cmcm.cmgame.home;

import com.cmcm.cmgame.home.adapter.BaseGameViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The game cells bound off screen, whose exposure is reported once a scroll brings them in.
 */
public class ScrollTracker {
    private static final ScrollTracker instance = new ScrollTracker();
    /**
     * Insertion-ordered and free of duplicates, so a cell queued twice is asked only once.
     */
    private final Set<BaseGameViewHolder> pending = new LinkedHashSet<>();

    public static ScrollTracker getInstance() {
        return instance;
    }

    public void add(BaseGameViewHolder holder) {
        pending.add(holder);
    }

    public void remove(BaseGameViewHolder holder) {
        pending.remove(holder);
    }

    public void onScrollChanged() {
        // Iterates over a copy, because reportExposure removes the holder from this set or adds it
        // back.
        for (BaseGameViewHolder holder : new ArrayList<>(pending)) {
            holder.reportExposure();
        }
    }

    public void onViewDetached() {
        pending.clear();
    }
}
