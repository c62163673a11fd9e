package com.bellevio.weather.util;

import com.bellevio.weather.util.http.AesCipherUtils;

/**
 * AES text encryption for the feed request fields, with the same cipher as the app's requests.
 */
public class AesUtils {

    /** The cipher text, or null when the key or IV cannot be used. */
    public static String encrypt(String content, String key, String iv) {
        // Any exception, not only a bad key or IV, turns into null, so callers must check the
        // result.
        try {
            return AesCipherUtils.encryptAesPlainKey(content, key, iv);
        } catch (Exception e) {
            return null;
        }
    }
}
