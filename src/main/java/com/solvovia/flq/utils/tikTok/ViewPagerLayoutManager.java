/*
 * A LinearLayoutManager with a PagerSnapHelper, so flings stop on whole items, reporting page
 * events to one OnViewPagerListener. The scroll methods record the last delta to know the
 * direction. Child attach and detach callbacks give the first layout and each page leaving. The
 * idle scroll state gives the page settled on. onInitComplete fires once, on the first child
 * attached while a listener is set.
 */
package com.solvovia.flq.utils.tikTok;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that moves one full-screen page at a time, telling its listener which page shows.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    private boolean mInitDone;
    /** The direction of the last scroll: above 0 towards later pages. */
    private int mDrift;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Snapping is attached here, so it follows whichever RecyclerView this manager is placed
        // on.
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                if (!mInitDone && mListener != null) {
                    mInitDone = true;
                    // Posted so the listener runs after the current layout pass, when the first
                    // page is in place.
                    view.post(mListener::onInitComplete);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (mListener != null) {
                    // mDrift >= 0 means the last scroll went forward or none happened yet. A swipe
                    // up on a vertical list gives a positive dy, so the page leaving is reported
                    // with isNext true.
                    mListener.onPageRelease(mDrift >= 0, getPosition(child));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null) {
            // Only at rest is the snap view the page the user stopped on; while settling it can
            // still change.
            View snap = mSnapHelper.findSnapView(this);
            if (snap != null) {
                int position = getPosition(snap);
                // With 5 items, settling on position 4 reports isBottom true.
                mListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before scrolling, so detach callbacks caused by this very scroll already see its
        // direction.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
