/*
 * Measures elapsed time as accumulated plus now minus start, clamps the result at zero, and
 * converts it to the unit given to the constructor.
 */
package com.quatatec.statistic;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 页面/应用时长计时器。start 由 currentTimeMillis 开始，前后台切换时 StatisticSdk 用
 * elapsedRealtime 改写 start 和 accumulated，两种时钟的差值在 getDuration 里相互抵消。
 */
class DurationTimer {

    private final TimeUnit timeUnit;
    private long start;         // 开始时间（毫秒）
    private long accumulated;   // 已累计的前台时长（毫秒）

    DurationTimer(TimeUnit timeUnit, long start) {
        this.timeUnit = timeUnit;
        this.start = start;
    }

    long getStart() {
        return start;
    }

    void setStart(long start) {
        this.start = start;
    }

    long getAccumulated() {
        return accumulated;
    }

    void setAccumulated(long accumulated) {
        this.accumulated = accumulated;
    }

    // 时长，单位为构造时给的 timeUnit
    long getDuration() {
        // Example: start 1000, accumulated 500 and now 3000 give 2500 ms. A negative sum becomes
        // 0.
        long millis = accumulated + System.currentTimeMillis() - start;
        return timeUnit.convert(Math.max(millis, 0), TimeUnit.MILLISECONDS);
    }

    // 浏览时长，秒，保留三位小数
    String getBrowseTime() {
        // Converting back to milliseconds loses anything below the timer's unit. With SECONDS,
        // 2500 ms becomes 2 s and prints as 2.000. Locale.US keeps a dot as the decimal separator.
        long millis = TimeUnit.MILLISECONDS.convert(getDuration(), timeUnit);
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }
}
