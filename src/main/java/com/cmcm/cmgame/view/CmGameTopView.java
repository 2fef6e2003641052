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
    private final a_2.a_3 clickListener;
    private FrameLayout.LayoutParams layoutParams;
    private boolean moveEnabled;
    private boolean clickEnabled;
    private a_2.b_2 eventListener;

    /** Takes the player's touches on the game. */
    public interface GameTouchHandler {
        void handleTouch(MotionEvent event);
    }

    protected CmGameTopView(View view, a_2.a_3 clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }

    public View getView() {
        return view;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    protected void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public boolean isMoveEnabled() {
        return moveEnabled;
    }

    protected void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }

    protected void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    protected void setEventListener(a_2.b_2 eventListener) {
        this.eventListener = eventListener;
    }

    /** The view was tapped. */
    public void onClick() {
        if (clickEnabled && clickListener != null) {
            clickListener.a(view);
        }
    }

    /** The view is being dragged. */
    public void onDrag(MotionEvent event) {
        if (eventListener != null) {
            eventListener.a(event);
        }
    }

    /** The view came into sight over the game. */
    public void onVisible() {
        if (eventListener != null) {
            eventListener.a();
        }
    }

    public GameTouchHandler getTouchHandler() {
        return new GameTouchHandler() {
            @Override
            public void handleTouch(MotionEvent event) {
                if (eventListener != null) {
                    eventListener.b(event);
                }
            }
        };
    }
}
