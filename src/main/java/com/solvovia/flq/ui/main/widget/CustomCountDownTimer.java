/*
 * Counts down by posting one Runnable to a main-looper Handler, and that Runnable reposts itself
 * until the time is up. start sets an absolute end time and posts the first tick at once; each
 * tick works out the time left from the clock, so delays in the looper do not pile up.
 */
package com.solvovia.flq.ui.main.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main looper: onTick every interval with the time left (the first at once,
 * the last at zero left is onFinish), until cancel.
 */
public abstract class CustomCountDownTimer {
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * End time on elapsedRealtime, which keeps counting in deep sleep and does not move when the
     * wall clock is changed.
     */
    private long mStopAt;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final CustomCountDownTimer start() {
        // Drops any pending tick from an earlier start, so restarting never leaves two chains
        // running.
        mHandler.removeCallbacksAndMessages(null);
        mStopAt = android.os.SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
        return this;
    }

    public final void cancel() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mStopAt - android.os.SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            // Waits the smaller of the time left and the interval: with 2500 ms left and a 1000 ms
            // interval it ticks at about 2500, 1500 and 500, then finishes 500 ms later.
            mHandler.postDelayed(this, Math.min(left, mCountdownInterval));
        }
    };
}
