package com.zennora.open.data.trigger;

/**
 * Fires APP_CRASH on an uncaught exception, then hands the exception to the handler that was set
 * before.
 */
class CrashListener implements Thread.UncaughtExceptionHandler {
    private final TriggerSource triggerSource;
    private final Thread.UncaughtExceptionHandler previous;

    CrashListener(TriggerSource triggerSource) {
        this.triggerSource = triggerSource;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            triggerSource.triggerPolicy("APP_CRASH");
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
