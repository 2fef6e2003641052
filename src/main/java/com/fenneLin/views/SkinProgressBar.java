package com.fenneLin.views;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/** The page-load bar, skinned with the theme's colour. */
public class SkinProgressBar extends ProgressBar {

    public SkinProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** progress: the bar drawable, tinted with color, drawn over background bg as far as the progress goes. */
    public void applySkin(Drawable progress, int color, Drawable bg) {
        Drawable bar = progress.mutate();
        bar.setTint(color);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{bg, new ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        setProgressDrawable(layers);
    }
}
