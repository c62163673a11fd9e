package com.ixtavio.mobad.base;

import android.app.Activity;

import com.ixtavio.mobad.service.MainHandler;

import java.util.concurrent.Callable;

/**
 * Root of the ad types: holds the ad's state (5 once destroyed, after which no listener is
 * called) and runs its tasks on the main thread.
 */
public abstract class DeviceInfo2 {
    protected static final int STATE_DESTROYED = 5;
    /**
     * volatile because destroy may run on another thread than the main-thread check in runTask.
     */
    private volatile int state;

    public DeviceInfo2(Object listener) {
    }

    public final int getState() {
        return state;
    }

    public void destroy() {
        state = STATE_DESTROYED;
    }

    protected final void runTask(final Callable<Boolean> task) {
        // A delay of 0 still queues the task, so it runs later even when called on the main
        // thread.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, not when it is posted, so a destroy in between drops
                // it.
                if (state == STATE_DESTROYED) {
                    return;
                }
                try {
                    task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /** Called when the ad's countdown runs out; ads with a countdown tell their listener. */
    protected void notifyCountdownEnd() {
    }

    /** True when the ad took the back key. */
    protected boolean onBackPressed(Activity activity) {
        return false;
    }
}
