/*
 * Lets every trigger run on every call and keeps no state.
 */
package com.zennora.open.data.trigger;

class TriggerableDefaultImpl implements Triggerable {
    @Override
    public boolean triggerable(Trigger trigger) {
        return true;
    }
}
