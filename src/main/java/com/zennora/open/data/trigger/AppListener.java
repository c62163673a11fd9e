/*
 * Turns app lifecycle callbacks into named trigger events on a TriggerSource. Going to the
 * background, coming to the foreground and destroying an activity each map to one event, and the
 * first page start maps to the first-activity event. Every forwarding call catches and logs its
 * own errors, so a failure never reaches the code that invoked the callback.
 */
package com.zennora.open.data.trigger;

import com.zennora.open.data.log.WKLog;

import java.util.concurrent.atomic.AtomicBoolean;

class AppListener implements AppStateListener {
    private AtomicBoolean firstActivityOpen = new AtomicBoolean(false);
    private TriggerSource triggerSource;

    AppListener(TriggerSource triggerSource) {
        this.triggerSource = triggerSource;
    }

    @Override
    public void onPageStart(String s, int i, long l) {
        try {
            // The flag stays set for the life of this listener, so later page starts forward
            // nothing.
            if (!firstActivityOpen.get()) {
                firstActivityOpen.set(true);
                triggerSource.onFirstActivityOpenAfterBoot();
            }
        } catch (Throwable e) {
            WKLog.wtf(e);
        }

    }

    @Override
    public void onPageEnd(String s, int i, long l, long l1, long l2) {

    }

    @Override
    public void onLastAbnormalSwitchToBackground(long l, long l1, long l2) {

    }

    @Override
    public void onSwitchToBackground(long l, long l1, long l2) {
        try {
            triggerSource.triggerPolicy("APP_BACKGROUND");
        } catch (Throwable e) {
            WKLog.wtf(e);
        }
    }

    @Override
    public void onSwitchToForeground(long l, boolean b) {
        try {
            triggerSource.triggerPolicy("APP_FOREGROUND");
        } catch (Throwable e) {
            WKLog.wtf(e);
        }
    }

    @Override
    public void onActivityDestroyed(String s, int i) {
        try {
            triggerSource.triggerPolicy("ACTIVITY_DESTROY");
        } catch (Throwable e) {
            WKLog.wtf(e);
        }
    }
}
