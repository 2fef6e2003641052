/*
 * Holds a started flag, volatile so a write on one thread is seen by readers on others.
 */
package com.quatatec.statistic;

import java.util.EventListener;

/**
 * 应用是否已经启动（冷启动已上报、尚未退出）。
 */
class StartupState implements EventListener {

    private volatile boolean started;

    void setStarted(boolean started) {
        this.started = started;
    }
}
