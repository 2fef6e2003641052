package com.drabevia.sdk.mduisdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The module's one background thread: reports, downloads and HTTP calls run there in order. */
public final class TaskDispatcher {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskDispatcher() {
    }

    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }
}
