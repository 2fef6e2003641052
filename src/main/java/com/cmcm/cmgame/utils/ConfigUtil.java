/*
 * Returns the caller's default for every config read; the game id, key and type play no part.
 */
package com.cmcm.cmgame.utils;

/**
 * The game centre's switches and numbers, per game. No config server serves them, so each key
 * takes the default its caller gives.
 */
public class ConfigUtil {

    public static <T> T getValue(String gameId, String key, T defaultValue, Class<T> type) {
        return defaultValue;
    }
}
