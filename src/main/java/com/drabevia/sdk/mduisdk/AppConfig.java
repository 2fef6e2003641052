/*
 * Collects the module's preference file name, its preference keys and their alias names, and the
 * task server's URLs. The monitor and report URLs go through host(), which switches to
 * TestServer.HOST over plain http while TaskManager.testMode is set. Both service-name getters
 * answer the same class.
 */
package com.drabevia.sdk.mduisdk;

/**
 * The module's preference file and keys, and its task server. The server address is a setting
 * (the system property mdtec.api.host, or the field), so tests point it at a local server.
 */
public final class AppConfig {
    public static final String PREF_NAME = "mdtec_sdk";
    /**
     * SP_NAME, CID, CUID and SECRET_KEY are alias names holding the same strings as PREF_NAME and
     * the KEY_ constants, so either name reads the same preference.
     */
    public static final String SP_NAME = PREF_NAME;
    /** initSdk's appId; read as CID. */
    public static final String KEY_CID = "cid";
    public static final String CID = KEY_CID;
    /** initSdk's appKey; read as CUID. */
    public static final String KEY_APP_KEY = "app_key";
    public static final String CUID = KEY_APP_KEY;
    /** initSdk's appSecret; read as SECRET_KEY. */
    public static final String KEY_SECRET = "app_secret";
    public static final String SECRET_KEY = KEY_SECRET;
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_TASK_DESC = "task_desc";
    public static final String KEY_RETRY_LIMIT = "retry_limit";
    public static final String KEY_SHARE_TITLE = "share_title";
    public static final String TITLE_BAR_COLOR = "title_bar_color";
    public static final String TITLE_TEXT_COLOR = "title_text_color";
    public static final String BACK_ICON = "back_icon";
    /** Monitor codes: the download started, the app got installed. */
    public static final String KEY_DOWNLOAD = "download";
    public static final String KEY_INSTALL = "install";

    /**
     * The system property is read once, when the class loads; later changes to the property have
     * no effect, but the public field can still be reassigned.
     */
    public static String apiHost = System.getProperty("mdtec.api.host", "https://ad.adsdk.example");

    private AppConfig() {
    }

    private static String host() {
        return TaskManager.testMode ? "http://" + TestServer.HOST : apiHost;
    }

    /** The task availability check; the token and sign follow. */
    public static String getApiUrl() {
        // This URL reads apiHost directly rather than host(); the caller appends the token and
        // sign after the trailing token=.
        return apiHost + "/api/ads/appismy?token=";
    }

    /** Where download and install reports go. */
    static String getMonitorUrl() {
        return host() + "/api/ads/monitor";
    }

    /** Where the feedback form and the CPL page's ad events go. */
    public static String getReportUrl() {
        return host() + "/api/sdk/report";
    }

    /** The service that follows the module's downloads to their install. */
    public static String getDownloadServiceClassName() {
        return TaskDownloadService.class.getName();
    }

    /**
     * Answers the same class as getDownloadServiceClassName, because one service handles both the
     * end of a download and the launch of the installer.
     */
    public static String getInstallServiceClassName() {
        return TaskDownloadService.class.getName();
    }
}
