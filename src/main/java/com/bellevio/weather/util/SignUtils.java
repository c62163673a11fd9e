package com.bellevio.weather.util;

import java.util.Map;
import java.util.TreeMap;

import app.util.HashUtils;

/**
 * Request signature: the parameters sorted by name, joined as name=value pairs with '&', the salt
 * appended, then MD5 in lower-case hex. Empty values are left out.
 */
public class SignUtils {

    public static String sign(Map<String, String> params, String salt) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in String order, so the caller's map order does not matter. Example:
        // {b=2, a=1, c=""} with salt "s" hashes "a=1&b=2s".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The salt follows the last pair with no separator.
        sb.append(salt);
        return HashUtils.hash(sb.toString());
    }
}
