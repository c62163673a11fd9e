package com.raltarel.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for display.
 */
public class BLDate {

    /**
     * Formats a time in seconds since the epoch with the pattern, in the default time zone.
     */
    public static String makeTimeString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
