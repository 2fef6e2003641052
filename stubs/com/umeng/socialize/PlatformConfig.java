/* Stand-in for the Umeng share SDK's platform keys, which no registry serves: the keys are not kept, nothing signs in. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
