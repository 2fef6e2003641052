/*
 * Stand-in for the MSA device-id SDK (OAID), which no registry serves. There is no device-id
 * service here: the listener is answered on the main looper that ids are not supported.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    /** Returns 0: the request is taken, and its answer comes through the listener. */
    public static int InitSdk(Context context, boolean logEnabled, final IIdentifierListener listener) {
        final IdSupplier unsupported = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(false, unsupported));
        return 0;
    }
}
