/*
 * Two-value debug switch; isEnabled is true only for DEBUG, and Configuration always supplies
 * RELEASE.
 */
package com.quatatec.statistic;

/**
 * 调试模式：DEBUG 上报到测试服务端，RELEASE 上报到正式服务端
 */
enum DebugMode {
    DEBUG(true),
    RELEASE(false);

    private final boolean enabled;

    DebugMode(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }
}
