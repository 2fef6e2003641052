/*
 * Passes config reads to ConfigUtil.getValue unchanged, so every read gives back the caller's
 * default value.
 */
package com.cmcm.cmgame.utils;

/**
 * The list's name for {@link ConfigUtil#getValue}.
 */
public class CloudConfigUtil {

    public static <T> T getValue(String gameId, String key, T defaultValue, Class<T> type) {
        return ConfigUtil.getValue(gameId, key, defaultValue, type);
    }
}
