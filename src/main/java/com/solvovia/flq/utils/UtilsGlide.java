/*
 * Loads an image URL with Glide into a custom target. Once the image arrives, the target sets the
 * view's height so the image keeps its aspect ratio at the view's current width.
 */
package com.solvovia.flq.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide loads that size the view from the image.
 */
public class UtilsGlide {

    /** Shows the image at the view's width, its height following the image's proportions. */
    public static void loadIntoUseFitWidth(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Content width, with the padding excluded, so the ratio applies to the area the
                // image fills.
                int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                // Skipped before layout (width 0) and for drawables with no intrinsic width, such
                // as colour drawables, which report -1; the image is then set without resizing.
                if (width > 0 && resource.getIntrinsicWidth() > 0) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // Example: content width 1000, image 600×300 and padding 10 top and bottom
                    // give 1000*300/600+20 = 520; multiplying first keeps integer division from
                    // losing precision.
                    params.height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth()
                            + view.getPaddingTop() + view.getPaddingBottom();
                    view.setLayoutParams(params);
                }
                view.setImageDrawable(resource);
            }

            // A failure leaves the view as it was; no error image is set.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // When Glide clears the request, the placeholder replaces the loaded image.
                view.setImageDrawable(placeholder);
            }
        });
    }
}
