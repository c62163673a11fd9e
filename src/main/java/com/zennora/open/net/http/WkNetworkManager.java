/*
 * Process-wide singleton that hands each submitted WkRequest to a thread pool as a
 * WkNetworkDispatcher. Every result is posted back through one delivery bound to the main looper.
 */
package com.zennora.open.net.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WkNetworkManager {
    private ExecutorService fixedThreadPool;
    private WkResponseDelivery mDelivery;

    private static final WkNetworkManager ourInstance = new WkNetworkManager();

    public static WkNetworkManager getInstance() {
        return ourInstance;
    }

    private WkNetworkManager() {
        // A cached pool is unbounded: each request that finds no idle thread starts a new one.
        fixedThreadPool = Executors.newCachedThreadPool();
        mDelivery = new WkResponseDelivery(new Handler(Looper.getMainLooper()));
    }

    /**
     * Synchronized so concurrent callers share one pool and one delivery while the null checks
     * below rebuild them lazily.
     */
    public final synchronized void execute(WkRequest request) {
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newCachedThreadPool();
        }
        if (mDelivery == null) {
            mDelivery = new WkResponseDelivery(new Handler(Looper.getMainLooper()));
        }
        fixedThreadPool.execute(new WkNetworkDispatcher(request, mDelivery));
    }

}
