/*
 * Forwards every image load to an Engine that the host installs with setEngine.
 */
package com.cmcm.cmgame.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the game centre's images through the loader the host app hands to the SDK at init.
 */
public class ImageLoader {

    /** The host's image loader. */
    public interface Engine {
        void loadImage(Context context, String url, ImageView imageView, int placeholder);
    }

    /**
     * Static, and null until setEngine runs; loads requested before then are dropped without
     * error.
     */
    private static Engine sEngine;

    public static void setEngine(Engine engine) {
        sEngine = engine;
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        if (sEngine != null) {
            sEngine.loadImage(context, url, imageView, placeholder);
        }
    }

    /**
     * Both shorter overloads pass 0 as the placeholder, leaving its meaning to the engine.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0);
    }

    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0);
    }
}
