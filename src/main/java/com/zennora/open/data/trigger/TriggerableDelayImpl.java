/*
 * Lets a trigger run only once at least its max delay has passed since its last recorded run,
 * timed by the boot-based clock.
 */
package com.zennora.open.data.trigger;

import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;

class TriggerableDelayImpl implements Triggerable {
    private final Map<Trigger, Long> lastRuns = new WeakHashMap<>();

    @Override
    public synchronized boolean triggerable(Trigger trigger) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastRuns.get(trigger);
        // The first call only records the time and does not fire, so the earliest run comes one
        // full max delay later.
        if (last == null) {
            lastRuns.put(trigger, now);
            return false;
        }
        if (now - last >= ((Delayable) trigger).getMaxDelay()) {
            lastRuns.put(trigger, now);
            return true;
        }
        return false;
    }
}
