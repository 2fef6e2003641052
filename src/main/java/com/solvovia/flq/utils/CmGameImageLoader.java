/*
 * Lets the game centre's SDK load its pictures with Glide: each call loads the URL into the given
 * view and shows the placeholder until the image arrives.
 */
package com.solvovia.flq.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.cmgame.image.ImageLoader;

/**
 * The app's image loader for the game centre, through Glide.
 */
public class CmGameImageLoader implements ImageLoader.Engine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        // A placeholder of 0 means no resource, so plain options are used instead, as in
        // ImageUtil.
        RequestOptions options = placeholder == 0 ? new RequestOptions() : RequestOptions.placeholderOf(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
