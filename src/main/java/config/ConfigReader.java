package config;

/**
 * Reads the raw settings, kept as system properties ("config.version" and one property a key).
 */
public final class ConfigReader {
    /**
     * Defaults to 0 when the property is absent or not an integer.
     */
    public static int getConfigVersion() {
        return Integer.getInteger("config.version", 0);
    }

    public static String getStringValue(String key) {
        return System.getProperty(key);
    }
}
