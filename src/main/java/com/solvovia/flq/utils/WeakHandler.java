/*
 * Delivers messages on the main looper to an IHandler that is held only through a weak reference.
 */
package com.solvovia.flq.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly, so a pending message keeps no screen alive.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> mRef;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mRef.get();
        // Once the owner has been collected, messages are dropped silently instead of delivered.
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
