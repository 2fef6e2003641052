/*
 * Loads an image URL into an ImageView through Glide, with the request tied to the view.
 */
package com.drabevia.sdk.mduisdk.e;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    private ImageLoader() {
    }

    public static void display(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }
}
