package com.bellevio.weather.settings;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens for a test and destroys them after it, so none stays registered on the shared
 * bus for the next test class.
 */
final class Screens {
    /**
     * Every controller started, in start order, until closeAll.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume to visible. A null intent
        // starts it with a default intent.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    void closeAll() {
        for (ActivityController<?> controller : started) {
            try {
                // A screen the test already closed throws here. The catch lets the others still be
                // closed.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the test
            }
        }
        // Cleared so a second closeAll does not go over the same screens again.
        started.clear();
    }
}
