/*
 * Lazily builds and hands out one shared video cache proxy; the holder and the proxy are each
 * created on first use under a lock, so concurrent callers get the same server.
 */
package com.solvovia.flq.utils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.solvovia.flq.app.AppApplication;

/**
 * The one video cache proxy of the app: the players play its URL for a video.
 */
public class HttpProxyCacheUtil {
    private static HttpProxyCacheUtil sInstance;
    private HttpProxyCacheServer mProxy;

    public static synchronized HttpProxyCacheUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HttpProxyCacheUtil();
        }
        return sInstance;
    }

    public synchronized HttpProxyCacheServer getProxy() {
        if (mProxy == null) {
            // Built on the application object, so the proxy is not tied to any screen.
            mProxy = new HttpProxyCacheServer(AppApplication.getInstance());
        }
        return mProxy;
    }
}
