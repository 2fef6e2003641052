package com.solvovia.flq.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> mActivities = new ArrayList<>();

    /** The activity created last and still alive, or null. */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** Whether an activity of the class is alive. */
    public boolean contains(Class<?> cls) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
