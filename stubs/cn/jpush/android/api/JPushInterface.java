/* Stand-in for the JPush Android SDK, which no registry serves: it registers nothing and receives no pushes. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * JPush's setDebugMode turns on its debug logging; here the flag is ignored.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
