/*
 * A concrete class rather than an interface, so apps override only the method they need.
 */
package com.quatatec.statistic;

import org.json.JSONObject;

/**
 * 事件回调：上报前可往事件属性里添加字段。cold_start、hot_start、app_end 走
 * onTrackAutoCollectEvent，其他事件走 onTrackEvent。
 */
public class NiuDataTrackEventCallBack {

    public void onTrackAutoCollectEvent(String eventCode, JSONObject eventProperty) {
    }

    public void onTrackEvent(String eventCode, JSONObject eventProperty) {
    }
}
