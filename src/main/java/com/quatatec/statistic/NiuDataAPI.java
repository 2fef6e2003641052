/*
 * Static facade over StatisticSdk. Each call goes to the instance set by init, or to whatever
 * StatisticSdk.getAnyInstance returns before init runs.
 */
package com.quatatec.statistic;

import android.content.Context;

import org.json.JSONObject;

/**
 * 埋点统计SDK对外入口。init 之前的调用交给 NoOpStatisticSdk，既不抛异常也不上报。
 */
public class NiuDataAPI {

    /**
     * Volatile, so an init on one thread is seen by calls made on other threads.
     */
    private static volatile StatisticSdk sdk;

    private NiuDataAPI() {
    }

    private static StatisticSdk sdk() {
        // The field is read once, so a concurrent init cannot change it between the null check and
        // the return.
        StatisticSdk instance = sdk;
        return instance != null ? instance : StatisticSdk.getAnyInstance();
    }

    public static void init(Context context, Configuration configuration) {
        // Calling init again replaces the instance that later calls use.
        sdk = StatisticSdk.createInstance(context, configuration);
    }

    public static void setTrackEventCallback(NiuDataTrackEventCallBack callBack) {
        sdk().addTrackCallback(callBack);
    }

    public static void setIMEI(String imei) {
        sdk().setImei(imei);
    }

    public static void logout() {
        sdk().clearUserInfo();
    }

    public static void trackClick(String eventCode, String eventName, JSONObject properties) {
        // The SDK methods take the name before the code, so the two arguments swap places here.
        sdk().trackClickWithProps(eventName, eventCode, properties);
    }

    public static void trackEvent(String eventCode, String eventName, JSONObject properties) {
        sdk().trackCustomWithProps(eventName, eventCode, properties);
    }

    public static void trackEvent(String eventType, String eventCode, String eventName, JSONObject properties) {
        // Events from this overload are tagged with the page type android.
        sdk().trackEventAsync(eventType, eventName, eventCode, properties, "android");
    }

    public static void onPageStart(String pageCode, String pageName) {
        sdk().trackPageStart(pageCode, pageName);
    }

    public static void onPageEnd(String pageCode, String pageName, JSONObject properties) {
        sdk().trackPageEndWithProps(pageCode, pageName, properties);
    }
}
