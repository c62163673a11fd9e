package com.raltarel.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 digests in hex, and the request signature over a parameter map.
 */
public class BLMessageDigest {

    /**
     * Two lower case digits per byte, e.g. {0x0a, 0xff} gives "0aff". Masking stops negative bytes
     * from printing as "ffffff..".
     */
    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * Lower case hex MD5 of the UTF-8 text, or null for null.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    /**
     * Upper case MD5 of the values in key order followed by the key, e.g. {b=2, a=1} with "k"
     * signs "12k".
     */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder builder = new StringBuilder();
        // TreeMap orders the values by key. Keys are not part of the signed text, and null values
        // are skipped. Null params throw.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (entry.getValue() != null) {
                builder.append(entry.getValue());
            }
        }
        // A null key is appended as the text "null".
        builder.append(key);
        String md5 = md5(builder.toString());
        return md5 != null ? md5.toUpperCase() : null;
    }
}
