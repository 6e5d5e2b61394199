package com.dornevan.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executors sized to half of the available processors (at least one thread).
 */
public final class ConcurrentUtils {

    /** How long idle pool threads are kept. */
    private static final long KEEP_ALIVE_SECONDS = 30;
    /** Tasks that may wait in the discard-oldest pool before the oldest is dropped. */
    private static final int DISCARD_QUEUE_CAPACITY = 32;

    private ConcurrentUtils() {
    }

    /**
     * Half the available processors, at least 1.
     */
    public static int getHalfAvailableProcessors() {
        return Math.max(1, Runtime.getRuntime().availableProcessors() / 2);
    }

    /**
     * A fixed pool of {@link #getHalfAvailableProcessors()} threads whose {@code execute}/{@code
     * submit} blocks the caller while all threads are busy, so producers never run ahead of the
     * workers and nothing is rejected.
     */
    public static ExecutorService getHalfAvailableProcessorsBlockingExecutor() {
        final int threads = getHalfAvailableProcessors();
        final Semaphore slots = new Semaphore(threads);
        return new ThreadPoolExecutor(threads, threads, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable command) {
                try {
                    slots.acquire();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new java.util.concurrent.RejectedExecutionException(e);
                }
                try {
                    super.execute(command);
                } catch (RuntimeException e) {
                    slots.release();
                    throw e;
                }
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                slots.release();
            }
        };
    }

    /**
     * A pool of {@link #getHalfAvailableProcessors()} threads with a queue of
     * {@link #DISCARD_QUEUE_CAPACITY} tasks; when the queue is full the oldest waiting task is
     * dropped for the new one (newest work wins, e.g. list images while scrolling).
     */
    public static ExecutorService getHalfAvailableProcessorsExecutorDiscardOldestPolicy() {
        final int threads = getHalfAvailableProcessors();
        RejectedExecutionHandler policy = new ThreadPoolExecutor.DiscardOldestPolicy();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(DISCARD_QUEUE_CAPACITY), policy);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
