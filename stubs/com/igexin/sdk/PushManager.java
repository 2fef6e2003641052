/* Stand-in for the Getui push SDK, which no registry serves: it starts no service and receives no pushes. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
    }

    public void registerPushIntentService(Context context, Class<? extends Service> intentService) {
    }
}
