/*
 * Holds the executors that work is dispatched to: a single-thread master executor, a three-thread
 * slave pool, and a Handler posting to the main thread's looper. The getters replace a master or
 * slave executor that is null or shut down with a fresh default one, which also covers executors
 * installed through the setters.
 */
package com.raltarel.core.msg;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {

    protected ExecutorService mMaster;
    protected ExecutorService mSlave;
    protected Handler mMainThread;

    public ExecutorManager() {
        mMaster = Executors.newSingleThreadExecutor();
        mSlave = Executors.newFixedThreadPool(3);
        mMainThread = new Handler(Looper.getMainLooper());
    }

    public Handler getMainThreadExecutor() {
        return mMainThread;
    }

    public ExecutorService getMasterExecutor() {

        // A shut-down executor rejects new tasks, so it is swapped for a new single-thread one;
        // tasks left in the old executor are not carried over.
        if (mMaster == null || mMaster.isShutdown()) {
            mMaster = Executors.newSingleThreadExecutor();
        }

        return mMaster;
    }

    public ExecutorService getSlaveExecutor() {

        if (mSlave == null || mSlave.isShutdown()) {
            mSlave = Executors.newFixedThreadPool(3);
        }

        return mSlave;
    }

    /**
     * Null is accepted; the next getMasterExecutor call then builds a default single-thread
     * executor in its place.
     */
    public void setMasterExecutor(ExecutorService executorService) {
        mMaster = executorService;
    }

    public void setSlaveExecutor(ExecutorService executorService) {
        mSlave = executorService;
    }

}
