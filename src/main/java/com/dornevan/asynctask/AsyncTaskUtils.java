package com.dornevan.asynctask;

import android.os.AsyncTask;

/**
 * Null-safe helpers for cancelling and checking {@link AsyncTask}s.
 */
public final class AsyncTaskUtils {

    private AsyncTaskUtils() {
    }

    /**
     * Cancels every given task that is not null and not finished yet.
     */
    public static void cancel(boolean mayInterruptIfRunning, AsyncTask<?, ?, ?>... tasks) {
        if (tasks == null) {
            return;
        }
        for (AsyncTask<?, ?, ?> task : tasks) {
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED && !task.isCancelled()) {
                task.cancel(mayInterruptIfRunning);
            }
        }
    }

    /**
     * True while the task exists, is not cancelled and has not finished.
     */
    public static boolean isRunning(AsyncTask<?, ?, ?> task) {
        return task != null && !task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED;
    }
}
