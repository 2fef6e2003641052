/* Stand-in for the Umeng share SDK's platform names, which no registry serves: only the platform the app uses. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
