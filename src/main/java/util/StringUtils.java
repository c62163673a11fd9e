/*
 * Null-tolerant emptiness checks and number parsing that return the caller's default instead of
 * throwing.
 */
package util;

/**
 * Null-safe string checks and number parsing with a fallback value.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Empty, or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        // trim strips every character up to the space, so tabs and newlines also count as blank.
        return s == null || s.toString().trim().isEmpty();
    }

    public static int parseInt(String s, int defaultValue) {
        if (isBlank(s)) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is ignored; e.g. " 42 " gives 42, while "4.2" or a value past
            // the int range gives the default.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String s, long defaultValue) {
        if (isBlank(s)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
