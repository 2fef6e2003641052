/*
 * One process-wide single-thread executor runs the SDK's tasks one at a time, in the order they
 * are submitted.
 */
package com.quatatec.statistic;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * SDK的单线程任务队列，埋点按调用顺序构建（页面开始一定在结束之前）。
 */
class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "QuataTecStatistic");
        // A daemon thread does not keep the process's JVM alive on its own.
        thread.setDaemon(true);
        return thread;
    });

    static TaskExecutor getInstance() {
        return INSTANCE;
    }

    void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Unlike execute, this returns a Future, so a caller can wait for the task or see its
     * exception.
     */
    Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
