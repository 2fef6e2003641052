/*
 * Passes the check to the application's lifecycle callbacks object, asking contains with the class
 * on every call.
 */
package com.solvovia.flq.common.scheme.handler;

import com.solvovia.flq.app.AppApplication;

/**
 * Tells whether a screen of a given class is open.
 */
public class ActivityStackChecker {

    public static boolean isInStack(Class<?> cls) {
        return AppApplication.getInstance().getActivityLifecycleCallbacks().contains(cls);
    }
}
