/*
 * Stand-in for the ShanYan one-key login SDK (obfuscated names kept), which no registry serves.
 * One-key login is a sign-in service that is not available here: init, phone info and the login
 * page each answer on the main looper with a failure code, never with a token.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.d.b_2;
import com.chuanglan.shanyan_sdk.d.c;
import com.chuanglan.shanyan_sdk.d.e;
import com.chuanglan.shanyan_sdk.d.f;

public class a_2 {
    /** Any code but 1000, which the SDK's callers read as success. */
    private static final int UNAVAILABLE = -1;
    private static final String MESSAGE = "one-key login is not available";
    private static final a_2 INSTANCE = new a_2();

    /** getInstance */
    public static a_2 a() {
        return INSTANCE;
    }

    /** setDebug */
    public void a(boolean debug) {
    }

    /** init */
    public void a(Context context, String appId, final c listener) {
        fail(() -> listener.a(UNAVAILABLE, MESSAGE));
    }

    /** getPhoneInfo */
    public void a(final b_2 listener) {
        fail(() -> listener.a(UNAVAILABLE, MESSAGE));
    }

    /** setAuthThemeConfig */
    public void a(ShanYanUIConfig config) {
    }

    /** openLoginAuth: the login page cannot open, so the login listener is never called. */
    public void a(boolean finishOnDone, final f openListener, e loginListener) {
        fail(() -> openListener.a(UNAVAILABLE, MESSAGE));
    }

    /** finishAuthActivity: no login page is ever open. */
    public void d() {
    }

    private static void fail(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
