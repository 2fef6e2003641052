/*
 * Process-wide singleton list of EventListeners. dispatchStarted and dispatchActive each reach
 * only listeners of the matching type, so one list can hold both kinds.
 */
package com.quatatec.statistic;

import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 进程内的应用状态分发：LifecycleObserver 报告启动/退出和前后台，分给登记的监听。
 */
class ListenerHub {

    private static final ListenerHub INSTANCE = new ListenerHub();

    /**
     * Copy-on-write, so a dispatch loop can run while listeners are being added.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    static ListenerHub getInstance() {
        return INSTANCE;
    }

    void addListener(EventListener listener) {
        // Adding the same listener twice leaves a single entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void dispatchStarted(boolean started) {
        for (EventListener listener : listeners) {
            if (listener instanceof StartupState) {
                ((StartupState) listener).setStarted(started);
            }
        }
    }

    void dispatchActive(boolean active) {
        for (EventListener listener : listeners) {
            if (listener instanceof ForegroundListener) {
                ((ForegroundListener) listener).setActive(active);
            }
        }
    }
}
