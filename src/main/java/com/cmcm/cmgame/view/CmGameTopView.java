/*
 * Holds the host's view with its layout, its move and click switches, and two listeners.
 * GameMoveView shows the view and calls onClick, onDrag and onVisible from its touch handling, and
 * each call is passed on only when its switch or listener allows. The event listener is looked up
 * at call time, so it may be set or replaced at any point.
 */
package com.cmcm.cmgame.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The host's view shown over the games: where it sits, whether it may be dragged, and who hears
 * of taps on it, drags and the player's touches on the game.
 */
public class CmGameTopView {
    private final View view;
    private final ClickListener clickListener;
    /**
     * This is null until set; GameMoveView then falls back to a wrap-content size.
     */
    private FrameLayout.LayoutParams layoutParams;
    /**
     * False by default, so the view stays in place until moving is enabled.
     */
    private boolean moveEnabled;
    /**
     * False by default, so taps are dropped until setClickEnabled(true) is called.
     */
    private boolean clickEnabled;
    private EventListener eventListener;

    /** Told when the view is tapped. */
    public interface ClickListener {
        void onClick(View view);
    }

    /** Told when the view is dragged, the game touched and the view shown. */
    public interface EventListener {
        void onDrag(MotionEvent event);

        void onGameTouch(MotionEvent event);

        void onVisible();
    }

    /** Takes the player's touches on the game. */
    public interface GameTouchHandler {
        void handleTouch(MotionEvent event);
    }

    public CmGameTopView(View view, ClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }

    public View getView() {
        return view;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /** Where the view sits over the game. */
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public boolean isMoveEnabled() {
        return moveEnabled;
    }

    /** Whether the player may drag the view. */
    public void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }

    /** Whether taps on the view reach its click listener. */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** The view was tapped. */
    public void onClick() {
        // A tap is dropped silently when clicks are disabled or no listener is set.
        if (clickEnabled && clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /** The view is being dragged. */
    public void onDrag(MotionEvent event) {
        if (eventListener != null) {
            eventListener.onDrag(event);
        }
    }

    /** The view came into sight over the game. */
    public void onVisible() {
        if (eventListener != null) {
            eventListener.onVisible();
        }
    }

    /**
     * Returns a new handler on every call. The handler forwards each touch to whichever event
     * listener is set when the touch arrives, and drops it when none is set.
     */
    public GameTouchHandler getTouchHandler() {
        return new GameTouchHandler() {
            @Override
            public void handleTouch(MotionEvent event) {
                if (eventListener != null) {
                    eventListener.onGameTouch(event);
                }
            }
        };
    }
}
