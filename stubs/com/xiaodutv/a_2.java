/* Stand-in for the Baidu short-video SDK's set-up (obfuscated name kept), which no registry serves: it contacts nobody. */
package com.xiaodutv;

import android.content.Context;

public class a_2 {

    public static void a(Context context, String appId, String appKey, String channel) {
    }
}
