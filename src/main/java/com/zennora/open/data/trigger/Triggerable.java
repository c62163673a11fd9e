/*
 * Decides, on each call, whether a given trigger may run now.
 */
package com.zennora.open.data.trigger;

interface Triggerable {
    boolean triggerable(Trigger trigger);
}
