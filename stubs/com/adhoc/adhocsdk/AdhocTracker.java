/*
 * Stand-in for the AppAdhoc A/B-test SDK, which no registry serves. No experiment server is
 * reached, so no flag is ever set: each flag reads as the default the caller gives.
 */
package com.adhoc.adhocsdk;

import com.adhoc.config.AdhocConfig;

public class AdhocTracker {

    public static void init(AdhocConfig config) {
    }

    public static int getFlag(String name, int defaultValue) {
        return defaultValue;
    }
}
