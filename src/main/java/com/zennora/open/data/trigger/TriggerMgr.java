/*
 * Process-wide registry and entry point for triggers. Callers register each trigger with the event
 * names it wants, and start then builds the TriggerSource, which watches the app and the system
 * and reports events against the same shared map. onCountPlus and onProcessSuicide post events
 * directly through that source, so they depend on start having run first.
 */
package com.zennora.open.data.trigger;

import android.app.Application;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TriggerMgr {
    private static volatile TriggerMgr ourInstance = null;
    /**
     * Concurrent because registration and removal can happen while the worker's executor thread
     * iterates this map.
     */
    private final Map<Trigger, Set<String>> triggerMap = new ConcurrentHashMap<>();
    private TriggerSource triggerSource;
    private boolean isInited = false;

    private TriggerMgr() {
    }

    public static TriggerMgr getInstance() {
        if (ourInstance == null) {
            synchronized (TriggerMgr.class) {
                if (ourInstance == null)
                    ourInstance = new TriggerMgr();
            }
        }
        return ourInstance;
    }

    public final void onCountPlus() {
        triggerSource.triggerPolicy("MAX_COUNT");
    }

    public final void onProcessSuicide() {
        triggerSource.triggerPolicy("APP_TERMINAL");
    }

    public final void registerTrigger(Trigger trigger, String... disList) {
        Set<String> disSet = new HashSet<String>();
        disSet.addAll(Arrays.asList(disList));
        // MAX_DELAY is checked first, so a set holding both names reports that error. An empty
        // name list stores an empty set that no event matches, and registering the same trigger
        // again replaces its set.
        if (disSet.contains("MAX_DELAY") && !(trigger instanceof Delayable)) {
            throw new IllegalArgumentException("#WKTrigger# MAX_DELAY must implements interface Delayable");
        } else if (disSet.contains("MAX_COUNT") && !(trigger instanceof Countable)) {
            throw new IllegalArgumentException("#WKTrigger# MAX_COUNT must implements interface Countable");
        } else {
            this.triggerMap.put(trigger, disSet);
        }
    }

    public final synchronized void start(Application application) {
        if (!this.isInited) {
            this.triggerSource = new TriggerSource(application, this.triggerMap);
            this.triggerSource.triggerPolicy("PROCESS_START");
            this.isInited = true;
        }
    }

    public final void unregisterTrigger(Trigger trigger) {
        this.triggerMap.remove(trigger);
    }

    public final void onCountPlus(int businessId) {
        triggerSource.triggerPolicy(businessId, "MAX_COUNT");
    }
}
