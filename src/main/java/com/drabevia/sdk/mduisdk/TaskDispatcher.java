/*
 * Runs every posted Runnable on one shared cached thread pool, which reuses idle threads and
 * creates new ones as needed, so a post never waits behind an earlier task.
 */
package com.drabevia.sdk.mduisdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The module's background work: reports, downloads and HTTP calls, each on a pool thread. */
public final class TaskDispatcher {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TaskDispatcher() {
    }

    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }
}
