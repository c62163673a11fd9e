/*
 * Passes every task to one ThreadPoolExecutor, built from a core size and a maximum held to no
 * less than the core.
 */
package com.raltarel.core.msg;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of background threads for tasks: the core threads are started as tasks come, and tasks
 * beyond them wait in order in an unbounded queue, so the pool stays at core threads and a
 * one-thread pool runs its tasks in the order they came. Idle threads stop after 30 s.
 */
public class SmartExecutor implements Executor {

    private ThreadPoolExecutor mPool;

    public SmartExecutor(int core, int max) {
        // ThreadPoolExecutor rejects a maximum below the core size, so Math.max raises it; for
        // example (4, 2) becomes (4, 4).
        mPool = new ThreadPoolExecutor(core, Math.max(core, max), 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets core threads stop when idle too, so an idle pool holds no threads.
        mPool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable task) {
        mPool.execute(task);
    }
}
