/* Stand-in for the Xiaomi push SDK, which no registry serves: the device is never registered, so it has no id. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static String getRegId(Context context) {
        return null;
    }
}
