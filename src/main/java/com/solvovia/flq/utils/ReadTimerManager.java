/*
 * Keeps one process-wide timer whose state outlives screens. init builds the progress bar and
 * amount text into a screen's container; startAnimByVideo drives a 100 ms main-thread tick that
 * adds to mRunTime and redraws; a full circle resets the time to 0, stops and calls the screen
 * back. animate shows an amount, then calls the animation-end callback. Because init first cancels
 * the tick, a screen must call startAnimByVideo again after init.
 */
package com.solvovia.flq.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovia.flq.R;

/**
 * The red-packet timer of the video pages: a ring that fills while videos play (one circle per
 * red packet), and the amount won shown over it.
 */
public class ReadTimerManager {
    /**
     * Tick interval in ms, so a circle of circleTime ms takes circleTime / 100 ticks.
     */
    private static final int TICK_MS = 100;
    private static final int AMOUNT_SHOW_MS = 1500;
    private static ReadTimerManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Time the current circle has run, in ms; it survives a pause and the screen. */
    public int mRunTime;
    /**
     * Length of one circle in ms, taken from the last startAnimByVideo call; 0 until then.
     */
    private int mCircleTime;
    /**
     * True while a tick is pending; it stops a second start from posting a second chain of ticks.
     */
    private boolean mRunning;
    private ProgressBar mCircle;
    private TextView mAmount;
    private CircleFinishCallback mCircleFinishCallback;
    private AnimationEndCallback mAnimationEndCallback;

    public interface CircleFinishCallback {
        void oneCircleFinish();
    }

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    public static synchronized ReadTimerManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReadTimerManager();
        }
        return sInstance;
    }

    /** Puts the ring and the amount into container, replacing an earlier screen's. */
    public void init(Activity activity, LinearLayout container) {
        cancelAnimal();
        container.removeAllViews();
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        mCircle = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mCircle.setMax(100);
        // The bar resumes from the stored time: 15000 ms run of a 30000 ms circle shows 50. A
        // circle time of 0 shows 0 and skips the division.
        mCircle.setProgress(mCircleTime > 0 ? mRunTime * 100 / mCircleTime : 0);
        container.addView(mCircle, new LinearLayout.LayoutParams(DeviceUtils.dip2px(48), DeviceUtils.dip2px(8)));
        mAmount = new TextView(activity);
        mAmount.setTextColor(activity.getResources().getColor(R.color.color_F25C4B));
        mAmount.setVisibility(View.GONE);
        container.addView(mAmount);
    }

    public void setAnimationEndCallback(AnimationEndCallback callback) {
        mAnimationEndCallback = callback;
    }

    /** Whether the ring is filling. */
    public boolean totalAnimationStart() {
        return mRunning;
    }

    /** Fills the ring in circleTime ms from where it stopped; a full ring calls back and restarts empty. */
    public void startAnimByVideo(int circleTime, CircleFinishCallback callback) {
        mCircleFinishCallback = callback;
        mCircleTime = circleTime;
        // If the timer is already running, only the circle time and the callback change; the
        // pending tick carries on with them.
        if (!mRunning) {
            mRunning = true;
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    /** Stops the ring where it is. */
    public void cancelAnimal() {
        mRunning = false;
        // Only the tick is removed: a pending amount hide from animate still runs, and mRunTime is
        // kept.
        mHandler.removeCallbacks(mTick);
    }

    /** Shows the amount won for a moment, then tells the screen. */
    public void animate(String amount) {
        // Before init there is no text view, so nothing is shown and no callback is made.
        if (mAmount == null) {
            return;
        }
        mAmount.setText("+" + amount);
        mAmount.setVisibility(View.VISIBLE);
        mHandler.postDelayed(() -> {
            mAmount.setVisibility(View.GONE);
            if (mAnimationEndCallback != null) {
                mAnimationEndCallback.onAnimationEnd();
            }
        }, AMOUNT_SHOW_MS);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRunTime += TICK_MS;
            // Reaching or passing the circle time ends the circle: the time goes back to 0,
            // ticking stops until the next startAnimByVideo, and the callback is told. With a
            // 30000 ms circle this happens on the 300th tick.
            if (mRunTime >= mCircleTime) {
                mRunTime = 0;
                mRunning = false;
                if (mCircle != null) {
                    mCircle.setProgress(0);
                }
                if (mCircleFinishCallback != null) {
                    mCircleFinishCallback.oneCircleFinish();
                }
                return;
            }
            if (mCircle != null) {
                // Percent of the circle: 2500 ms of 10000 gives 25.
                mCircle.setProgress(mRunTime * 100 / mCircleTime);
            }
            mHandler.postDelayed(this, TICK_MS);
        }
    };
}
