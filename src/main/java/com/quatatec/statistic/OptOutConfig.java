/*
 * Immutable opt-out flag; the no-argument constructor leaves tracking on.
 */
package com.quatatec.statistic;

/**
 * 远程配置中的埋点开关，关闭时不再采集和上报
 */
public class OptOutConfig {

    private final boolean optedOut;

    public OptOutConfig() {
        this(false);
    }

    public OptOutConfig(boolean optedOut) {
        this.optedOut = optedOut;
    }

    public boolean isOptedOut() {
        return optedOut;
    }
}
