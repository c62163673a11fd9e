/*
 * Checks OuidManager's call order. getOuid throws a RuntimeException with the message "SDK Need
 * Init First!" until init has been called. After init, isEnabled is true and getOuid returns the
 * same non-empty id on every call.
 */
package ouid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OuidManagerTest {

    @Test
    public void refusesReadsBeforeInitThenGivesOneStableId() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            OuidManager.getOuid(context);
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail();
        } catch (RuntimeException e) {
            assertEquals("SDK Need Init First!", e.getMessage());
        }
        OuidManager.init(context);
        assertTrue(OuidManager.isEnabled());
        String ouid = OuidManager.getOuid(context);
        assertFalse(ouid.isEmpty());
        assertEquals(ouid, OuidManager.getOuid(context));
    }
}
