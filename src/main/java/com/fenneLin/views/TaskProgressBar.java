package com.fenneLin.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The coin-task bar: a coin ring that fills (0-360) as the task goes on, with the coin count in it,
 * and a tip beside it (title and text). Hidden until a tip is shown; dismiss hides it again.
 */
public class TaskProgressBar extends LinearLayout {

    public interface ProgressListener {
        void onTipClosed();

        void onTipClick();
    }

    /** Seconds the ring takes to fill by itself (startProgress): the task's default duration. */
    private static final int AUTO_SECONDS = 30;

    private final Ring ring;
    private final TextView coinText;
    private final LinearLayout tipPanel;
    private final TextView tipTitle;
    private final TextView tipDesc;
    private ProgressListener listener;
    private boolean active = false;
    private boolean tipShowing = false;
    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            showTip(false, 0);
            if (listener != null) {
                listener.onTipClosed();
            }
        }
    };

    public TaskProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(44);
        FrameLayout coin = new FrameLayout(context);
        ring = new Ring(context);
        coin.addView(ring, new FrameLayout.LayoutParams(size, size));
        coinText = new TextView(context);
        coinText.setGravity(Gravity.CENTER);
        coinText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        coin.addView(coinText, new FrameLayout.LayoutParams(size, size));
        addView(coin, new LayoutParams(size, size));

        tipPanel = new LinearLayout(context);
        tipPanel.setOrientation(VERTICAL);
        tipPanel.setBackgroundColor(0xCC3D3D3D);
        tipPanel.setPadding(dp(8), dp(4), dp(8), dp(4));
        tipTitle = new TextView(context);
        tipTitle.setTextColor(Color.WHITE);
        tipTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipDesc = new TextView(context);
        tipDesc.setTextColor(0xFFDDDDDD);
        tipDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipPanel.addView(tipTitle);
        tipPanel.addView(tipDesc);
        tipPanel.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(6);
        addView(tipPanel, lp);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTipClick();
                }
            }
        });
        setVisibility(GONE);
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /** The ring's colour: 3 failed (grey), 4 done (green), others running (orange). */
    public void setCoinMode(int mode) {
        ring.color = mode == 3 ? 0xFF9E9E9E : mode == 4 ? 0xFF43A047 : 0xFFFF9800;
        ring.invalidate();
    }

    /** The track under the ring: 0 failed, 1 running, 2 done. */
    public void setProgressBarBackground(int kind) {
        ring.track = kind == 0 ? 0x339E9E9E : kind == 2 ? 0x3343A047 : 0x33FF9800;
        ring.invalidate();
    }

    public void setCoinText(String text) {
        coinText.setText(text == null ? "" : text);
    }

    public void setCoinTextColor(int color) {
        coinText.setTextColor(color);
    }

    public void setTipText(String title, String desc) {
        tipTitle.setText(title);
        tipDesc.setText(desc);
    }

    public void setTipTexts(String title, String desc) {
        setTipText(title, desc);
    }

    /** Shows the bar, with its tip open or closed; an open tip closes by itself after autoHideMs when above 0. */
    public void showTip(boolean show, long autoHideMs) {
        removeCallbacks(autoHide);
        active = true;
        setVisibility(VISIBLE);
        tipShowing = show;
        tipPanel.setVisibility(show ? VISIBLE : GONE);
        if (show && autoHideMs > 0) {
            postDelayed(autoHide, autoHideMs);
        }
    }

    /** Cancels a pending close of the tip. */
    public void resetTip() {
        removeCallbacks(autoHide);
    }

    public boolean isTipShowing() {
        return tipShowing;
    }

    public boolean isActive() {
        return active;
    }

    public void dismiss() {
        removeCallbacks(autoHide);
        active = false;
        tipShowing = false;
        tipPanel.setVisibility(GONE);
        setVisibility(GONE);
    }

    /** 0 to 360; may be called from any thread. */
    public void setProgress(float progress) {
        ring.progress = progress;
        ring.postInvalidate();
    }

    /** Fills the ring by itself over the default task duration. */
    public void startProgress() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360).setDuration(AUTO_SECONDS * 1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setProgress((Float) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Fades the bar with its tip in or out after delayMs. */
    public void showAnimated(boolean show, int delayMs) {
        active = show;
        if (show) {
            setAlpha(0f);
            setVisibility(VISIBLE);
            tipShowing = true;
            tipPanel.setVisibility(VISIBLE);
        }
        animate().alpha(show ? 1f : 0f).setStartDelay(delayMs).setDuration(300).start();
    }

    private static class Ring extends View {
        float progress;
        int color = 0xFFFF9800;
        int track = 0x33FF9800;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        Ring(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float stroke = getWidth() / 10f;
            paint.setStrokeWidth(stroke);
            rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
            paint.setColor(track);
            canvas.drawOval(rect, paint);
            paint.setColor(color);
            canvas.drawArc(rect, -90, progress, false, paint);
        }
    }
}
