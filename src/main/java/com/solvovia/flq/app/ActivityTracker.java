/*
 * Registered as lifecycle callbacks, it keeps a creation-ordered list of live activities for the
 * top-activity and class lookups, and counts started activities to detect returns from the
 * background. When the count rises from zero after a stop had brought it to zero, it may open
 * LoadAdActivity over the returning screen. That depends on the start config's hotStart flag and a
 * random draw against the pop rate.
 */
package com.solvovia.flq.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.solvovia.flq.ui.main.activity.LoadAdActivity;
import com.solvovia.flq.ui.main.activity.SplashActivity;
import com.solvovia.flq.ui.main.bean.SysStartBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Keeps the activities that are alive, in the order they were created, and opens the warm-start
 * ad (LoadAdActivity) when the app comes back to the foreground.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> mActivities = new ArrayList<>();
    private final Random mRandom = new Random();
    /** Activities started and not stopped; none while the app is in the background. */
    private int mStarted;
    /** Whether the last stop sent the app to the background (false until the first one). */
    private boolean mInBackground;

    /** The activity created last and still alive, or null. */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** Whether an activity of the class is alive. */
    public boolean contains(Class<?> cls) {
        for (Activity activity : mActivities) {
            // The class must match exactly, so a subclass of cls does not count.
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
        // Removes this instance, so the top becomes the newest activity still alive.
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count. On a cold start mInBackground is still false,
        // so no ad shows. Going from screen A to B starts B before A stops, so the count goes 1,
        // 2, 1 and never reaches zero.
        if (mStarted++ == 0 && mInBackground) {
            showHotStartAd(activity);
        }
    }

    /**
     * With the start config's hotStart on, getPopRate() percent of the returns open the ad over
     * the screen, unless the screen is a splash itself.
     */
    private void showHotStartAd(Activity activity) {
        AppApplication app = AppApplication.getInstance();
        SysStartBean.DataBean config = app.getSysStartBean().getData();
        // A null config, hotStart other than 1, or a splash or ad screen coming to the front all
        // skip the ad.
        if (config == null || config.getHotStart() != 1
                || activity instanceof SplashActivity || activity instanceof LoadAdActivity) {
            return;
        }
        // nextInt(100) gives 0 to 99, so a pop rate of 30 opens the ad on about 30 of 100 returns,
        // 0 never does, and 100 or more always does.
        if (mRandom.nextInt(100) < app.getPopRate()) {
            activity.startActivity(new Intent(activity, LoadAdActivity.class));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // True only when this stop leaves no started activity, meaning the app has just gone to
        // the background.
        mInBackground = --mStarted == 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
