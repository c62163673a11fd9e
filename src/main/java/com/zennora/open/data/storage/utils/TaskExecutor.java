/*
 * Runs delayed one-shot tasks on one process-wide pool of three scheduled threads at minimum
 * priority, created on first use. schedule replaces a caller's earlier pending task: the caller
 * passes back the future it got last time, which is cancelled if still pending before the new
 * runnable is queued.
 */
package com.zennora.open.data.storage.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    private static ScheduledExecutorService threadPoolExecutor;
    /**
     * Shared by every thread the factory makes, so pool threads are numbered st:0, st:1 and so on
     * across the process.
     */
    private static final AtomicInteger integer = new AtomicInteger();
    private static TaskExecutor instance;

    private static synchronized ScheduledExecutorService getDefaultThreadPoolExecutor() {
        if (threadPoolExecutor == null) {
            threadPoolExecutor = Executors.newScheduledThreadPool(3, new STThreadFactory(Thread.MIN_PRIORITY));
        }
        return threadPoolExecutor;
    }

    public synchronized static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }

        return instance;
    }

    public final ScheduledFuture schedule(ScheduledFuture scheduledFuture, Runnable runnable, long runAfter) {
        // Cancelling with true also interrupts the runnable if it is already running. A null or
        // finished future is left alone.
        if (scheduledFuture != null && !scheduledFuture.isDone()) {
            scheduledFuture.cancel(true);
        }

        return getDefaultThreadPoolExecutor().schedule(runnable, runAfter, TimeUnit.MILLISECONDS);
    }

    static class STThreadFactory implements ThreadFactory {
        private int priority;

        STThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            int index = integer.getAndIncrement();
            Thread t = new Thread(runnable, "st:" + index);
            t.setPriority(priority);
            return t;
        }
    }

}
