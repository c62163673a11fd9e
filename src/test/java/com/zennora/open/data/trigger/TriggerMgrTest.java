/*
 * Checks that TriggerMgr calls a registered trigger with PROCESS_START when it starts, with
 * FIRST_ACTIVITY_START when an activity comes up, and with SCREEN_ON after the screen-on
 * broadcast. It also checks that registering a plain trigger for MAX_COUNT is refused.
 */
package com.zennora.open.data.trigger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TriggerMgrTest {

    @Test
    public void registeredTriggerGetsAppStartPageAndScreenEvents() throws Exception {
        // Events are collected in a blocking queue and read with a 5-second poll, so each step
        // waits for its event. A poll that times out returns null and fails the comparison.
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        Trigger trigger = new Trigger() {
            @Override
            public void trigger(Context context, String event, int businessId) {
                events.add(event);
            }
        };
        // The event names are passed as varargs; the trigger is called only for the events listed
        // here.
        TriggerMgr.getInstance().registerTrigger(trigger, "PROCESS_START", "FIRST_ACTIVITY_START", "SCREEN_ON");
        Application application = RuntimeEnvironment.getApplication();
        TriggerMgr.getInstance().start(application);
        assertEquals("PROCESS_START", events.poll(5, TimeUnit.SECONDS));

        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("FIRST_ACTIVITY_START", events.poll(5, TimeUnit.SECONDS));

        // Screen-off is sent first, but it is not registered, so the next event received must be
        // SCREEN_ON. Idling the looper runs the broadcast receivers.
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SCREEN_ON", events.poll(5, TimeUnit.SECONDS));
        // TriggerMgr is a process-wide instance, so the trigger is removed to keep it out of later
        // tests.
        TriggerMgr.getInstance().unregisterTrigger(trigger);
    }

    @Test(expected = IllegalArgumentException.class)
    public void maxCountNeedsACountableTrigger() {
        // A plain lambda trigger registered for MAX_COUNT is expected to throw
        // IllegalArgumentException.
        TriggerMgr.getInstance().registerTrigger((context, event, businessId) -> { }, "MAX_COUNT");
    }
}
