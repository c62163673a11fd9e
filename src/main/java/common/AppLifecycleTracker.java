/*
 * Counts the activities that are started but not yet stopped across the whole app, and calls the
 * callback when that count goes from 0 to 1 and from 1 to 0. register must run with a non-null
 * callback before any activity starts, because the callback is used without a check. When one
 * activity opens another, Android normally starts the new one before stopping the old one, so the
 * count goes 1, 2, 1 and fires nothing.
 */
package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (the first activity started) and goes to the back (the
 * last started activity stopped).
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Changed only from lifecycle callbacks, which Android delivers on the main thread.
     */
    private int startedCount;
    private Callback callback;

    public interface Callback {
        void onFront();

        void onBack();
    }

    /**
     * The callback is stored before registration, so no lifecycle call can arrive while it is
     * still unset.
     */
    public void register(Application application, Callback callback) {
        this.callback = callback;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the change from none to one visible activity reports the front.
        if (startedCount == 1) {
            callback.onFront();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Only the drop back to zero reports the back.
        if (startedCount == 0) {
            callback.onBack();
        }
    }

    /**
     * The other lifecycle steps do not change how many activities are started, so they do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
