/*
 * Stand-in for AndroidVideoCache (com.danikula.videocache), which Maven Central doesn't serve: no
 * local caching proxy runs, so the player is handed the source URL and reads it itself. Only the
 * member the app calls, under the name it calls (a = getProxyUrl).
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** The URL to play for url. */
    public String a(String url) {
        return url;
    }
}
