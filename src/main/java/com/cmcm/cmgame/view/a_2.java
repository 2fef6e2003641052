package com.cmcm.cmgame.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The host's name for {@link CmGameTopView}.
 */
public class a_2 extends CmGameTopView {

    /** Told when the view is tapped. */
    public interface a_3 {
        void a(View view);
    }

    /** Told when the view is dragged (a(MotionEvent)), the game touched (b) and the view shown (a()). */
    public interface b_2 {
        void a(MotionEvent event);

        void b(MotionEvent event);

        void a();
    }

    public a_2(View view, a_3 clickListener) {
        super(view, clickListener);
    }

    /** Where the view sits over the game. */
    public void a(FrameLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
    }

    /** Whether the player may drag the view. */
    public void b(boolean moveEnabled) {
        setMoveEnabled(moveEnabled);
    }

    /** Whether taps on the view reach its click listener. */
    public void a(boolean clickEnabled) {
        setClickEnabled(clickEnabled);
    }

    public void a(b_2 eventListener) {
        setEventListener(eventListener);
    }
}
