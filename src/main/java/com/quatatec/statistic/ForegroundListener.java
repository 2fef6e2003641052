/*
 * Holds the foreground flag that ListenerHub.dispatchActive sets. It is volatile so the latest
 * write is visible to any thread.
 */
package com.quatatec.statistic;

import java.util.EventListener;

/**
 * 应用是否在前台。
 */
class ForegroundListener implements EventListener {

    private volatile boolean active;

    void setActive(boolean active) {
        this.active = active;
    }
}
