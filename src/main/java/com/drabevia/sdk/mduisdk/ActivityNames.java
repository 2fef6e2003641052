package com.drabevia.sdk.mduisdk;

/** Holds the task started last. */
public final class ActivityNames {
    private static volatile TaskInfo task;

    private ActivityNames() {
    }

    public static void setTask(TaskInfo taskInfo) {
        task = taskInfo;
    }

    public static TaskInfo getInstance() {
        return task;
    }
}
