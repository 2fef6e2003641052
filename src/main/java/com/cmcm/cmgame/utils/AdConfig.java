/*
 * Keeps per-game ad rules in OnlineNumCache under keys built from the game id. recordAdEvent
 * stores event times, and canShowInteractionAd reads a start time and a last-shown time, then
 * writes a new last-shown time when it allows an ad. Config reads go to ConfigUtil, which hands
 * back the caller's default.
 */
package com.cmcm.cmgame.utils;

/**
 * The game page's ad config: its switches, and when an interaction ad may show.
 */
public class AdConfig {

    public static <T> T getConfig(String gameId, String key, T defaultValue, Class<T> type) {
        return ConfigUtil.getValue(gameId, key, defaultValue, type);
    }

    /** Keeps the time of the last ad event of that type and action for the game. */
    public static void recordAdEvent(String gameId, int adType, int adAction) {
        // The key has the form ad_event_<type>_<action>_<gameId>, so type 1, action 2 for game "g"
        // is stored as ad_event_1_2_g; each event overwrites the one before.
        OnlineNumCache.putLong("ad_event_" + adType + "_" + adAction + "_" + gameId, System.currentTimeMillis());
    }

    /**
     * An interaction ad may show once the game has run firstDelay minutes since its start, and
     * dailyDelay minutes after the last one shown.
     */
    public static boolean canShowInteractionAd(String gameId, int firstDelay, int dailyDelay) {
        long now = System.currentTimeMillis();
        // With no start time stored, the default is now, so the elapsed time is 0 and any
        // firstDelay above 0 refuses the ad.
        long startup = OnlineNumCache.getLong("startup_time_game_" + gameId, now);
        long lastShown = OnlineNumCache.getLong("interaction_ad_time_" + gameId, 0);
        // The minutes are multiplied as long, so large delays do not overflow int. With firstDelay
        // 2 and dailyDelay 5, a game started 3 minutes ago whose last ad showed 4 minutes ago is
        // refused, since 4 < 5.
        if (now - startup < firstDelay * 60_000L || now - lastShown < dailyDelay * 60_000L) {
            return false;
        }
        // A true result is recorded as a show at once, so the next call counts from now whether or
        // not the ad then appears.
        OnlineNumCache.putLong("interaction_ad_time_" + gameId, now);
        return true;
    }
}
