/*
 * Shares the most recently started TaskInfo across threads through a volatile static field, so a
 * reader sees the last value passed to setTask, or null before any call.
 */
package com.drabevia.sdk.mduisdk;

/** Holds the task started last. */
public final class CurrentTask {
    private static volatile TaskInfo task;

    private CurrentTask() {
    }

    public static void setTask(TaskInfo taskInfo) {
        task = taskInfo;
    }

    public static TaskInfo getTask() {
        return task;
    }
}
