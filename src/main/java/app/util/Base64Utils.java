package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text decoding; takes both the plain and the URL-safe alphabet, with or without padding.
 */
public class Base64Utils {

    public static String decode(String text) {
        // Maps the URL-safe characters onto the plain alphabet, e.g. "a-_b" becomes "a+/b", so one
        // DEFAULT decode takes both. Malformed input throws IllegalArgumentException.
        String normal = text.replace('-', '+').replace('_', '/');
        byte[] bytes = Base64.decode(normal, Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
