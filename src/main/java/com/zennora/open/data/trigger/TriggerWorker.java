/*
 * Matches a batch of event names against each registered trigger's event set and runs the matching
 * triggers on a thread pool. For each event, a policy object decides whether the trigger may fire
 * now. MAX_COUNT and MAX_DELAY have their own policies, and every other name uses the default one.
 * The trigger map is the same instance the manager writes to, so triggers registered after start
 * are seen on the next batch.
 */
package com.zennora.open.data.trigger;

import android.content.Context;

import com.zennora.open.data.log.WKLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TriggerWorker {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Gives between 2 and 4 core threads. With 8 CPUs, min(7, 4) = 4; with 2 CPUs, min(1, 4) = 1,
     * which is raised to 2. The maximum is twice the CPU count plus one, 17 for 8 CPUs.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final Triggerable defaultTriggerable;
    private static final Triggerable countTriggerable;
    private static final Triggerable delayTriggerable;

    static {
        defaultTriggerable = new TriggerableDefaultImpl();
        countTriggerable = new TriggerableCountImpl();
        delayTriggerable = new TriggerableDelayImpl();
    }

    final Context ctx;
    private final Map<Trigger, Set<String>> triggerMap;
    private final ExecutorService triggerRunExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue());


    TriggerWorker(Context context, Map<Trigger, Set<String>> triggerMap) {
        this.ctx = context;
        this.triggerMap = triggerMap;
    }

    private static Triggerable getTriggerable(String event) {
        char c = 65535;
        // The hash only narrows the choice, and equals confirms the exact name. Any name not
        // confirmed keeps the initial value and falls to the default policy.
        switch (event.hashCode()) {
            case -841489868:
                if (event.equals("MAX_COUNT")) {
                    c = 0;
                }
                break;
            case -840873304:
                if (event.equals("MAX_DELAY")) {
                    c = 1;
                }
        }

        switch (c) {
            case 0:
                return countTriggerable;
            case 1:
                return delayTriggerable;
            default:
                return defaultTriggerable;
        }

    }

    private boolean process(final Trigger trigger, final String event, final int businessId) {
        Triggerable triggerable = getTriggerable(event);
        // When the policy refuses, the method returns false so the caller can try the trigger's
        // next matching event.
        if (triggerable.triggerable(trigger)) {
            WKLog.d("#WKTrigger# process trigger[%s] with policy[%s]", trigger.getClass().getSimpleName(), event.toString());
            this.triggerRunExecutor.execute(new Runnable() {
                public void run() {
                    try {
                        trigger.trigger(ctx, event, businessId);
                    } catch (Throwable throwable) {
                        WKLog.e(throwable);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    void triggerBy(int businessId, Set<String> disSet) {
        Iterator iterator = this.triggerMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<Trigger, Set<String>> entry = (Entry) iterator.next();
            Trigger trigger = (Trigger) entry.getKey();
            Set<String> localDisSet = (Set) entry.getValue();
            Iterator setIterator = disSet.iterator();
            while (setIterator.hasNext()) {
                String event = (String) setIterator.next();
                // Breaking after the first event that actually fires means each trigger runs at
                // most once per batch. When several events match, the HashSet iteration order
                // decides which event the trigger is called with.
                if (localDisSet.contains(event) && this.process(trigger, event, businessId)) {
                    break;
                }
            }
        }

    }
}
