/*
 * Immutable ad SDK settings, assembled through the nested Build. Each setter returns the builder
 * so calls can be chained, and build() copies every field into a new AdConfig through the private
 * constructor. Nothing is validated: strings left unset stay null, booleans stay false, and the
 * orientation falls back to VERTICAL.
 */
package com.lorvivia.sdk.config;

import com.lorvivia.sdk.ad.entity.ScreenOrientation;

/**
 * 广告SDK初始化配置
 */
public class AdConfig {
    private final String appId;
    private final String productId;
    private final String channel;
    private final String serverUrl;
    private final boolean isFormal;
    private final boolean timelyReport;
    private final ScreenOrientation screenOrientation;

    /**
     * Only Build calls this. The fields are copied, so changing the builder afterwards leaves this
     * object unchanged.
     */
    private AdConfig(Build build) {
        appId = build.appId;
        productId = build.productId;
        channel = build.channel;
        serverUrl = build.serverUrl;
        isFormal = build.isFormal;
        timelyReport = build.timelyReport;
        screenOrientation = build.screenOrientation;
    }

    public String getAppId() {
        return appId;
    }

    public String getProductId() {
        return productId;
    }

    public String getChannel() {
        return channel;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isFormal() {
        return isFormal;
    }

    public boolean isTimelyReport() {
        return timelyReport;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * Chained builder, for example new Build().setAppId(a).setChannel(c).build().
     */
    public static class Build {
        private String appId;
        private String productId;
        private String channel;
        private String serverUrl;
        private boolean isFormal;
        private boolean timelyReport;
        /**
         * Used when setScreenOrientation is never called; passing null replaces it with null.
         */
        private ScreenOrientation screenOrientation = ScreenOrientation.VERTICAL;

        public Build setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Build setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Build setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Build setIsFormal(boolean isFormal) {
            this.isFormal = isFormal;
            return this;
        }

        public Build setTimelyReport(boolean timelyReport) {
            this.timelyReport = timelyReport;
            return this;
        }

        public Build setScreenOrientation(ScreenOrientation screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        /**
         * Can be called more than once, and each call returns a separate snapshot of the builder's
         * current values.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
