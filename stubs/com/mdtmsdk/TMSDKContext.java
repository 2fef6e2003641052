/*
 * Stand-in for the TMS SDK (com.mdtmsdk), an outside device-security SDK that no registry serves. init answers
 * that the SDK is up; it contacts no server.
 */
package com.mdtmsdk;

import android.content.Context;

public final class TMSDKContext {
    private TMSDKContext() {
    }

    public static boolean init(Context appContext, AbsTMSConfig tmsConfig) {
        return true;
    }
}
