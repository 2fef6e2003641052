/*
 * Overrides every SDK method that NiuDataAPI calls, and also flush, with an empty body. Any call
 * made before init therefore does nothing.
 */
package com.quatatec.statistic;

import org.json.JSONObject;

/**
 * init 之前 NiuDataAPI 拿到的实例：不采集、不上报、不抛异常。
 */
class NoOpStatisticSdk extends StatisticSdk {

    @Override
    public void trackClickWithProps(String eventName, String eventCode, JSONObject properties) {
    }

    @Override
    public void trackCustomWithProps(String eventName, String eventCode, JSONObject properties) {
    }

    @Override
    public void trackEventAsync(String eventType, String eventName, String eventCode, JSONObject properties, String pageType) {
    }

    @Override
    public void trackPageStart(String code, String name) {
    }

    @Override
    public void trackPageEndWithProps(String eventCode, String eventName, JSONObject properties) {
    }

    @Override
    public void addTrackCallback(NiuDataTrackEventCallBack trackCallback) {
    }

    @Override
    public void setImei(String imei) {
    }

    @Override
    public void clearUserInfo() {
    }

    @Override
    void flush() {
    }
}
