/*
 * Lets a trigger run on every Nth call, N being its max count, with counts kept per trigger under
 * the object lock.
 */
package com.zennora.open.data.trigger;

import java.util.Map;
import java.util.WeakHashMap;

class TriggerableCountImpl implements Triggerable {
    private final Map<Trigger, Integer> counts = new WeakHashMap<>();

    @Override
    public synchronized boolean triggerable(Trigger trigger) {
        int count = counts.containsKey(trigger) ? counts.get(trigger) + 1 : 1;
        // The trigger must implement Countable or this cast throws. With max count 3, calls give
        // 1, 2, then 3, which fires and stores 0.
        if (count >= ((Countable) trigger).getMaxCount()) {
            counts.put(trigger, 0);
            return true;
        }
        counts.put(trigger, count);
        return false;
    }
}
