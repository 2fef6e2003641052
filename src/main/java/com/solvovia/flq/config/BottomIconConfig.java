/*
 * Opens a size-limited DiskLruCache for the bottom-bar icon images under the app's cache
 * directory. It also reads the icon config that AppApplication holds.
 */
package com.solvovia.flq.config;

import com.jakewharton.disklrucache.DiskLruCache;
import com.solvovia.flq.app.AppApplication;
import com.solvovia.flq.ui.main.bean.BottomIconBean;
import com.solvovia.flq.utils.UtilsLog;

import java.io.File;
import java.io.IOException;

/**
 * The bottom bar's icons: the config the server sent, and the disk cache their images are kept in.
 */
public class BottomIconConfig {
    /**
     * DiskLruCache discards all stored entries when the version passed to open differs from the
     * one on disk, so changing this clears the cached icons.
     */
    private static final int APP_VERSION = 1;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; past this, the least recently used entries are evicted.
     */
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    /** Opens the icons' disk cache, or returns null when it cannot be opened. */
    public static DiskLruCache create() {
        File dir = new File(AppApplication.getInstance().getCacheDir(), "bottom_icon");
        try {
            // The third argument, 1, gives each entry a single value.
            return DiskLruCache.open(dir, APP_VERSION, 1, MAX_SIZE);
        } catch (IOException e) {
            // The failure is only logged, so every caller must handle a null cache.
            UtilsLog.d("BottomIconConfig", "create: " + e);
            return null;
        }
    }

    public static BottomIconBean getBottomIconBean() {
        return AppApplication.getInstance().getBottomIconBean();
    }
}
