/*
 * Every read starts from the raw string that ConfigReader returns for the key, and the typed
 * methods turn it into a value or the given default. Integer reads go through the long parser and
 * keep both bounds inclusive. The mask forms choose which arguments keep their given values before
 * they hand over to the plain forms.
 */
package config;

/**
 * Typed reads of the settings: a value that is missing, unreadable or out of range gives the
 * default.
 */
public final class ConfigValues {
    /**
     * Parsing as a long means a value such as "3000000000" falls outside int bounds and gives the
     * default instead of wrapping; the cast is safe because the result is either within min and
     * max or is def.
     */
    public static int getIntInRange(String key, int min, int max, int def) {
        return (int) getLongInRange(key, min, max, def);
    }

    public static long getLongInRange(String key, long min, long max, long def) {
        String value = ConfigReader.getStringValue(key);
        if (value == null) {
            return def;
        }
        try {
            long parsed = Long.parseLong(value.trim());
            // Both bounds are inclusive, so with min 1 and max 10, "10" gives 10, "11" gives the
            // default, and " 5 " gives 5 thanks to trim.
            return parsed < min || parsed > max ? def : parsed;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String getStringOrDefault(String key, String def) {
        String value = ConfigReader.getStringValue(key);
        return value == null ? def : value;
    }

    /**
     * Only "true" or "false", in any case, count; values such as "1", " true" and null give def,
     * since the value is not trimmed.
     */
    public static boolean getBooleanOrDefault(String key, boolean def) {
        String value = ConfigReader.getStringValue(key);
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return def;
    }

    /**
     * The Kotlin default-argument form: bit 2 of mask leaves min open, bit 4 max, bit 8 makes the
     * default 0.
     */
    public static int getIntInRangeDefault(String key, int min, int max, int def, int mask, Object marker) {
        // For example, a mask of 6 leaves both bounds open but keeps def, and a mask of 8 keeps
        // the bounds and uses 0 as the default.
        return getIntInRange(key, (mask & 2) != 0 ? Integer.MIN_VALUE : min,
                (mask & 4) != 0 ? Integer.MAX_VALUE : max, (mask & 8) != 0 ? 0 : def);
    }

    public static long getLongInRangeDefault(String key, long min, long max, long def, int mask, Object marker) {
        return getLongInRange(key, (mask & 2) != 0 ? Long.MIN_VALUE : min,
                (mask & 4) != 0 ? Long.MAX_VALUE : max, (mask & 8) != 0 ? 0L : def);
    }
}
