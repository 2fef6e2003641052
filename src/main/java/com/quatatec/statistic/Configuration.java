/*
 * Statistics settings for the app, with chainable public setters. The package-private getters are
 * what the SDK reads, and most of them return fixed defaults rather than stored values.
 */
package com.quatatec.statistic;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * SDK配置。应用只设置即时上报、服务端URL、日志开关和渠道；其余项取默认值：
 * 正式模式，不自动定位，无心跳，发送间隔交由SDK默认（15秒）。
 */
public class Configuration {

    private boolean timelyReport = false;   // 是否即时上报
    private String serverUrl;               // 上报服务端URL
    private boolean logEnable = true;       // 是否输出日志
    private String channel;                 // 渠道标识
    /**
     * Created once and returned by reference, so a holder of getCommonParams can add entries to it
     * directly.
     */
    private final JSONObject commonParams = new JSONObject(); // 上报公共额外参数

    public Configuration setTimelyReport(boolean timelyReport) {
        this.timelyReport = timelyReport;
        return this;
    }

    public Configuration serverUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    /**
     * Logging can only be switched off; no setter turns it back on.
     */
    public Configuration logClose() {
        this.logEnable = false;
        return this;
    }

    public Configuration channel(String channel) {
        this.channel = channel;
        return this;
    }

    boolean isTimelyReport() {
        return timelyReport;
    }

    String getServerUrl() {
        return serverUrl;
    }

    boolean isLogEnable() {
        return logEnable;
    }

    String getChannel() {
        return channel;
    }

    JSONObject getCommonParams() {
        return commonParams;
    }

    /**
     * Always RELEASE, so reports go to the release server.
     */
    DebugMode getDebugMode() {
        return DebugMode.RELEASE;
    }

    String getProductId() {
        return null;    // 取清单 meta-data com.quatatec.statistic.ProductID
    }

    int getSendInterval() {
        return 0;       // 小于1秒时SDK用15秒
    }

    SSLSocketFactory getSslSocketFactory() {
        return null;    // 由 NetworkUtils 创建
    }

    /**
     * With this configuration, location is never collected automatically.
     */
    boolean isAutoLocation() {
        return false;
    }

    JSONObject getHeartbeatParams() {
        return null;
    }

    int getHeartbeatInterval() {
        return 0;       // 小于5秒时SDK用5秒
    }

    String getHeartbeatUrl() {
        return null;
    }

    int getHeartbeatMode() {
        return 0;       // 1、2：心跳随前后台开关
    }
}
