/*
 * Counts started activities to tell when the whole app enters and leaves the foreground. On
 * leaving, it records the time, sets APPSTARTED to 0, flushes, and schedules app_end after the
 * session timeout. On returning, it cancels that task, sends app_end late if the timeout has
 * already passed, and then sends hot_start only if app_end was reported. Because the state is kept
 * in the content provider, onChange reacts to APPSTARTED changes from any process.
 */
package com.quatatec.statistic;

import android.app.Activity;
import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * 自动采集：第一个 Activity 可见时上报 cold_start，会话超时（退到后台超过 sessionTimeout）后
 * 上报 app_end（带 "App退出" 计时器的时长），之后再回到前台上报 hot_start。前后台状态写进
 * QuataTecStatContentProvider，作为 ContentObserver 收到变化后暂停/恢复页面计时、上报和心跳。
 */
class LifecycleObserver extends ContentObserver implements Application.ActivityLifecycleCallbacks {

    private static final String APP_EXIT = "App退出";

    private final StatisticSdk sdk;
    private final AppStateStore appStateStore;
    private final ProviderConfig providerConfig;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so removeCallbacks can cancel the same Runnable that was posted.
     */
    private final Runnable appEnd = this::trackAppEnd;
    private int startedActivities;
    private boolean coldStarted;
    /**
     * The last state that onChange acted on, so pause and resume each run once per transition.
     */
    private boolean inactive;

    LifecycleObserver(StatisticSdk sdk, AppStateStore appStateStore, ProviderConfig providerConfig) {
        super(new Handler(Looper.getMainLooper()));
        this.sdk = sdk;
        this.appStateStore = appStateStore;
        this.providerConfig = providerConfig;
        providerConfig.put(ProviderConfig.UriKey.SESSIONINTERVALTIME, sdk.getSessionTimeout());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 counts as entering the foreground; moving between activities
        // keeps the count above 0.
        if (startedActivities++ == 0) {
            onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard stops the count going negative if a stop arrives without a matching start.
        if (startedActivities > 0 && --startedActivities == 0) {
            onBackground();
        }
    }

    private void onForeground() {
        handler.removeCallbacks(appEnd);
        long now = System.currentTimeMillis();
        if (!coldStarted) {
            coldStarted = true;
            trackStart("cold_start", "冷启动", now);
        } else {
            // postDelayed 不计深度睡眠的时间，所以再用退到后台的时刻判断一次会话是否已超时
            if (now - appStateStore.get() >= providerConfig.get(ProviderConfig.UriKey.SESSIONINTERVALTIME)) {
                trackAppEnd();
            }
            // APPENDSTATE 1 means the last session has ended, so this return starts a new one.
            // Coming back within the timeout leaves it at 0, and nothing is sent.
            if (providerConfig.get(ProviderConfig.UriKey.APPENDSTATE) == 1) {
                trackStart("hot_start", "热启动", now);
            }
        }
        // Reset only after the checks above, so this session can send its own app_end.
        providerConfig.put(ProviderConfig.UriKey.APPENDSTATE, 0);
        providerConfig.put(ProviderConfig.UriKey.APPSTARTED, 1);
    }

    private void onBackground() {
        // Saved first, so onForeground can still detect the timeout if the delayed task never ran.
        appStateStore.save(System.currentTimeMillis());
        providerConfig.put(ProviderConfig.UriKey.APPSTARTED, 0);
        sdk.flush();
        handler.postDelayed(appEnd, providerConfig.get(ProviderConfig.UriKey.SESSIONINTERVALTIME));
    }

    private void trackStart(String eventCode, String eventName, long now) {
        sdk.putPageTimer(eventName, new DurationTimer(TimeUnit.MILLISECONDS, now));
        sdk.trackEndEvent(eventCode, eventName, eventCode);
        sdk.putPageTimer(APP_EXIT, new DurationTimer(TimeUnit.MILLISECONDS, now));
        ListenerHub.getInstance().dispatchStarted(true);
    }

    private void trackAppEnd() {
        handler.removeCallbacks(appEnd);
        // Prevents a second app_end in one session, for example when both the delayed task and the
        // foreground check run.
        if (providerConfig.get(ProviderConfig.UriKey.APPENDSTATE) == 1) {
            return;
        }
        sdk.trackEndEvent("app_end", APP_EXIT, "app_end");
        sdk.flush();
        providerConfig.put(ProviderConfig.UriKey.APPENDSTATE, 1);
        ListenerHub.getInstance().dispatchStarted(false);
    }

    // 前后台变化（可能来自其他进程）：后台时累计页面时长并暂停上报和心跳，回到前台时恢复
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Notifications for other keys are ignored.
        if (!providerConfig.getUri(ProviderConfig.UriKey.APPSTARTED).equals(uri)) {
            return;
        }
        boolean active = providerConfig.get(ProviderConfig.UriKey.APPSTARTED) == 1;
        ListenerHub.getInstance().dispatchActive(active);
        if (active && inactive) {
            inactive = false;
            sdk.onBecomeActive();
            sdk.resumeHeartbeat();
        } else if (!active && !inactive) {
            inactive = true;
            sdk.onBecomeInactive();
            sdk.pauseHeartbeat();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
