/*
 * Sizes the pager to its tallest attached page: each child is measured at the pager's width with
 * unlimited height, and the pager is then measured again with that height fixed.
 */
package com.cmcm.cmgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as its tallest page, so the game grids show whole inside a scrolling page.
 */
public class CmAutofitViewPager extends ViewPager {

    public CmAutofitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass fixes the pager's own width, which the children are measured against.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Unlimited height lets each page report its full height. Pages 300 px and 450 px tall
            // give a pager 450 px tall; with no children the height is 0.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The parent's height limit is replaced, so the pager takes the tallest page's height even
        // inside a bounded parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
