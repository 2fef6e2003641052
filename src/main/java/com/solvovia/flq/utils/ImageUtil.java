/*
 * Wraps Glide calls so that screens can load a URL into an ImageView with an optional placeholder
 * and target size, and can append a width parameter to image URLs. Each request is tied to the
 * view's own context, except in with, which uses the context it is given.
 */
package com.solvovia.flq.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images from their URLs into image views, through Glide.
 */
public class ImageUtil {

    public static void display(String url, ImageView imageView) {
        display(url, imageView, 0);
    }

    public static void display(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(url).apply(options(placeholder)).into(imageView);
    }

    public static void display(String url, ImageView imageView, int placeholder, int width, int height) {
        // override makes Glide decode the image at width by height pixels instead of at the view's
        // size.
        Glide.with(imageView.getContext()).load(url).apply(options(placeholder).override(width, height)).into(imageView);
    }

    public static void with(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** The image's URL asking the image server for the given width. */
    public static String resizeImageUrl(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // With width 300, "a.jpg" becomes "a.jpg?width=300" and "a.jpg?s=1" becomes
        // "a.jpg?s=1&width=300".
        return url + (url.contains("?") ? "&" : "?") + "width=" + width;
    }

    private static RequestOptions options(int placeholder) {
        // A placeholder of 0 stands for none.
        return placeholder == 0 ? new RequestOptions() : RequestOptions.placeholderOf(placeholder);
    }
}
