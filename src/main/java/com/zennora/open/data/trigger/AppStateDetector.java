/*
 * Registered once on the Application, it counts started activities to detect foreground and
 * background switches, and it times each activity from resume to pause. Every event goes to all
 * listeners with SystemClock.elapsedRealtime times. getInstance returns null until init has run.
 */
package com.zennora.open.data.trigger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the application's activities and tells its listeners when a page starts or ends and
 * when the app goes to the foreground or the background.
 */
final class AppStateDetector implements Application.ActivityLifecycleCallbacks {
    private static AppStateDetector instance;
    /**
     * Copy-on-write, so adding a listener while callbacks iterate is allowed and affects only
     * later events.
     */
    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak keys let a finished activity drop out even if no pause was seen for it.
     */
    private final Map<Activity, Long> resumeTimes = new WeakHashMap<>();
    /**
     * Activities started but not yet stopped. Leaving 0 means the app came to the foreground, and
     * returning to 0 means it went to the background.
     */
    private int startedCount;
    private long foregroundTime;
    private boolean wasForeground;

    static synchronized void init(Application application) {
        if (instance == null) {
            instance = new AppStateDetector();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    static synchronized AppStateDetector getInstance() {
        return instance;
    }

    void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            foregroundTime = SystemClock.elapsedRealtime();
            for (AppStateListener listener : listeners) {
                // firstTime is true only on the first switch since init, because wasForeground
                // stays set afterwards.
                listener.onSwitchToForeground(foregroundTime, !wasForeground);
            }
            wasForeground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        resumeTimes.put(activity, now);
        for (AppStateListener listener : listeners) {
            listener.onPageStart(activity.getClass().getName(), activity.hashCode(), now);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        Long start = resumeTimes.remove(activity);
        // With no recorded resume, the page is reported with a duration of 0.
        long startTime = start == null ? now : start;
        for (AppStateListener listener : listeners) {
            listener.onPageEnd(activity.getClass().getName(), activity.hashCode(), startTime, now, now - startTime);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard stops the count from going negative when a stop comes without a matching
        // start. With A and B started, stopping A leaves 1 and sends nothing.
        if (startedCount > 0 && --startedCount == 0) {
            long now = SystemClock.elapsedRealtime();
            for (AppStateListener listener : listeners) {
                listener.onSwitchToBackground(foregroundTime, now, now - foregroundTime);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (AppStateListener listener : listeners) {
            listener.onActivityDestroyed(activity.getClass().getName(), activity.hashCode());
        }
    }
}
