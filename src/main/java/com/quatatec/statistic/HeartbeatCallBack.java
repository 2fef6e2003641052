/*
 * Heartbeat hooks; the start hook receives the heartbeat params so it can add fields.
 */
package com.quatatec.statistic;

import org.json.JSONObject;

/**
 * 心跳回调：开始时可往心跳参数里添加属性
 */
public interface HeartbeatCallBack {

    void onHeartbeatStart(JSONObject heartbeatParams);

    void onHeartbeatStop();
}
