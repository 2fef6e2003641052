/* Stand-in for the AppAdhoc A/B-test SDK's settings, which no registry serves: it only holds what the app passes. */
package com.adhoc.config;

import android.content.Context;

public class AdhocConfig {
    private AdhocConfig() {
    }

    public static class Builder {

        public Builder context(Context context) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder enableDebugAssist(boolean enable) {
            return this;
        }

        /**
         * The built config holds none of the settings passed to this builder.
         */
        public AdhocConfig build() {
            return new AdhocConfig();
        }
    }
}
