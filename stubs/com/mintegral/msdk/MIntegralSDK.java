/* Stand-in for the Mintegral ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    private Map<String, String> configuration;

    public Map<String, String> getMTGConfigurationMap(String appKey, String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("appId", appId);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        this.configuration = configuration;
    }

    /** Nothing to fetch ahead: the stand-in's material is local. */
    public void preload(Map<String, Object> preloadMap) {
    }
}
