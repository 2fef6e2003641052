/* Stand-in for the Pangle ad SDK, which can't be had (see adstandin.AdStandIn): only the members the app calls. */
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl);
    }
}
