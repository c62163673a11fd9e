/*
 * Checks how SettingsKt reads typed values from system properties. Ints, longs, booleans and
 * strings are parsed, and a missing key gives the default that was passed in. A value that is out
 * of range or cannot be parsed also gives the default.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class SettingsKtTest {

    @After
    public void clear() {
        // System properties are process-wide, so every key the tests set is cleared afterwards.
        // "t.none" is never set, so it stands for a missing key.
        for (String key : new String[] {"config.version", "t.int", "t.bool", "t.text"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void readsTypedSettings() {
        System.setProperty("config.version", "7");
        System.setProperty("t.int", "42");
        // "TRUE" is read as true, so case is ignored. In the next test, "yes" falls back to the
        // default, false.
        System.setProperty("t.bool", "TRUE");
        System.setProperty("t.text", "on");
        assertEquals(7, SettingsKt.getConfigVersion());
        assertEquals(42, SettingsKt.getIntInRange("t.int", 0, 100, 5));
        assertEquals(42L, SettingsKt.getLongInRange("t.int", 0, 100, 5));
        assertTrue(SettingsKt.getBooleanOrDefault("t.bool", false));
        assertEquals("on", SettingsKt.getStringValue("t.text"));
        assertEquals("off", SettingsKt.getStringOrDefault("t.none", "off"));
    }

    @Test
    public void outOfRangeOrUnreadableValuesGiveTheDefault() {
        System.setProperty("t.int", "420");
        System.setProperty("t.bool", "yes");
        // 420 is outside the range 0 to 100, so the default 5 is returned.
        assertEquals(5, SettingsKt.getIntInRange("t.int", 0, 100, 5));
        assertFalse(SettingsKt.getBooleanOrDefault("t.bool", false));
        assertEquals(420, SettingsKt.getIntInRangeDefault("t.int", 0, 100, 5, 4, null));
        assertEquals(0L, SettingsKt.getLongInRangeDefault("t.none", 0, 100, 5, 8, null));
        System.setProperty("t.int", "4x");
        // "4x" is not a number, so the default 5 is returned as well.
        assertEquals(5, SettingsKt.getIntInRange("t.int", 0, 100, 5));
    }
}
