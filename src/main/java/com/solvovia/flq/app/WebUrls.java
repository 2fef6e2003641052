/*
 * Builds the fixed H5 page addresses by appending "h5/" and each page's path to
 * EnvironmentConfig.WEB_BASE_URL.
 */
package com.solvovia.flq.app;

/**
 * The app's H5 pages, on the web host that EnvironmentConfig names (read once, after the app has
 * applied its environment).
 */
public class WebUrls {
    /**
     * Evaluated once, when the class is first used: if that happens before applyEnvironment, every
     * URL keeps the default base for the rest of the process.
     */
    private static final String BASE = EnvironmentConfig.WEB_BASE_URL + "h5/";

    public static final String PRIVACY_URL = BASE + "privacy.html";
    public static final String SERVICE_URL = BASE + "service.html";
    public static final String STEP_CHART_URL = BASE + "stepChart/index.html";
    public static final String WALLET_URL = BASE + "wallet/wallet.html";
    public static final String WITHDRAW_URL = BASE + "withdraw/index.html";
    public static final String INVITATION_URL = BASE + "invitationActivities/index.html";
}
