/*
 * Exposes configuration lookups as static methods that forward every call, arguments unchanged, to
 * ConfigReader for the version and plain string values, and to ConfigValues for range-bounded
 * numbers and values with defaults. Nothing is stored here, so each result is exactly what the
 * target method returns.
 */
package config;

public final class SettingsKt {
    public static final int getConfigVersion() {
        return ConfigReader.getConfigVersion();
    }

    public static final int getIntInRange(String key, int min, int max, int def) {
        return ConfigValues.getIntInRange(key, min, max, def);
    }

    public static final long getLongInRange(String key, long min, long max, long def) {
        return ConfigValues.getLongInRange(key, min, max, def);
    }

    public static final String getStringValue(String key) {
        return ConfigReader.getStringValue(key);
    }

    public static final String getStringOrDefault(String key, String def) {
        return ConfigValues.getStringOrDefault(key, def);
    }

    public static final boolean getBooleanOrDefault(String key, boolean def) {
        return ConfigValues.getBooleanOrDefault(key, def);
    }

    /**
     * The mask and marker arguments are not read here; they are handed straight to ConfigValues
     * together with the other arguments.
     */
    public static int getIntInRangeDefault(String key, int min, int max, int def, int mask, Object marker) {
        return ConfigValues.getIntInRangeDefault(key, min, max, def, mask, marker);
    }

    public static long getLongInRangeDefault(String key, long min, long max, long def, int mask, Object marker) {
        return ConfigValues.getLongInRangeDefault(key, min, max, def, mask, marker);
    }
}
