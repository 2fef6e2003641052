/*
 * Draws everything in onDraw from the view's current size and four fields; each setter stores its
 * value and calls invalidate to redraw. value drives the arc and is clamped to maxValue, while
 * showValue is only printed, so the number and the arc can differ.
 */
package com.solvovia.flq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge: a grey ring with an arc from the top for value out of the maximum, the shown value
 * in the middle and the unit under it.
 */
public class CustomProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String unit = "";
    private float maxValue = 100f;
    private float value;
    private float showValue;

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setShowValue(float showValue) {
        this.showValue = showValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the shorter side, and the oval is inset by one stroke inside
        // a centred square of that side.
        float stroke = size / 12;
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFEEEEEE);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF26DFB0);
        // A start of -90 degrees is the top. Value 25 of 100 sweeps 90 degrees, any value above
        // the maximum draws the full ring, and a maximum of 0 or below draws no arc.
        canvas.drawArc(oval, -90, maxValue > 0 ? 360 * Math.min(value, maxValue) / maxValue : 0, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF222222);
        paint.setTextSize(size / 5);
        // The baseline sits at the centre, and String.valueOf of a float prints a decimal, so 5
        // shows as 5.0.
        canvas.drawText(String.valueOf(showValue), getWidth() / 2f, getHeight() / 2f, paint);
        paint.setTextSize(size / 10);
        paint.setColor(0xFF777777);
        // The unit's baseline is a sixth of the size below the centre.
        canvas.drawText(unit, getWidth() / 2f, getHeight() / 2f + size / 6, paint);
    }
}
