/* Stand-in for the Umeng common SDK (analytics set-up), which no registry serves: it records nothing and contacts nobody. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
