/*
 * Puts the host's CmGameTopView view into this frame and handles touches on it. Once a press moves
 * past the touch slop it becomes a drag that moves the view by translation; a press that never
 * dragged counts as a tap. The frame stays gone until show is called, and destroy drops the top
 * view.
 */
package com.cmcm.cmgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the host's view over the game, hidden until the game shows, and lets the player drag it.
 */
public class GameMoveView extends FrameLayout {
    private CmGameTopView topView;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public GameMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCmGameTopView(CmGameTopView cmGameTopView) {
        topView = cmGameTopView;
        removeAllViews();
        View view = topView.getView();
        // A view can have only one parent, and addView would throw if the view were still attached
        // elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams params = topView.getLayoutParams();
        addView(view, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(v, event);
            }
        });
        setVisibility(GONE);
    }

    private boolean handleTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // is translated.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = v.getTranslationX();
                startTranslationY = v.getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once past the slop, dragging stays on, so moving back within the slop keeps
                // moving the view. With a slop of 8, a press at (100,200) and a move to (105,212),
                // dy is 12 > 8, so the view moves by (5,12) from its start translation.
                if (topView.isMoveEnabled() && (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    dragging = true;
                    v.setTranslationX(startTranslationX + dx);
                    v.setTranslationY(startTranslationY + dy);
                    topView.onDrag(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // When moving is disabled, dragging never turns on, so every release counts as a
                // tap.
                if (!dragging) {
                    topView.onClick();
                }
                return true;
            default:
                // Other actions, cancel among them, are consumed without a tap. Returning true
                // throughout keeps touches on the view from reaching the views below it.
                return true;
        }
    }

    /** Shows the host's view, once the game shows. */
    public void show() {
        // Does nothing before setCmGameTopView or after destroy.
        if (topView != null) {
            setVisibility(VISIBLE);
            topView.onVisible();
        }
    }

    public void destroy() {
        removeAllViews();
        topView = null;
    }
}
