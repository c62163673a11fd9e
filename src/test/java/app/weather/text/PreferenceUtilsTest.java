/*
 * Checks that each typed put is read back by the matching get under the same key. A get for a
 * missing key must return the default passed in.
 */
package app.weather.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceUtilsTest {

    @Test
    public void valuesComeBackUnderTheirKeysAndDefaultsStandForMissingOnes() {
        // Robolectric starts each test with a new application, so no preference is stored yet.
        Context context = RuntimeEnvironment.getApplication();
        // Both defaults come back because nothing has been written yet; null is accepted as the
        // string default.
        assertFalse(PreferenceUtils.getBoolean(context, "agreed_privacy_guide", false));
        assertNull(PreferenceUtils.getString(context, "push_token", null));

        PreferenceUtils.putBoolean(context, "agreed_privacy_guide", true);
        PreferenceUtils.putInt(context, "select_city", 2);
        PreferenceUtils.putLong(context, "user_install_at", 1728432000000L);
        // put takes a string here, and getString reads it back.
        PreferenceUtils.put(context, "push_token", "t1");

        assertTrue(PreferenceUtils.getBoolean(context, "agreed_privacy_guide", false));
        assertEquals(2, PreferenceUtils.getInt(context, "select_city", 0));
        assertEquals(1728432000000L, PreferenceUtils.getLong(context, "user_install_at", 0));
        // The empty default is ignored once a value exists.
        assertEquals("t1", PreferenceUtils.getString(context, "push_token", ""));
    }
}
