/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode, taking the key and IV as the UTF-8 bytes
 * of the given strings.
 */
package com.bellevio.weather.util.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with PKCS#7 padding over the protocol's plain-text key and IV; cipher text travels as
 * Base64 without line breaks.
 */
public class AesCipherUtils {

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws; callers receive
        // that exception.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public static String encryptAesPlainKey(String content, String key, String iv) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decryptAesPlainKey(String content, String key, String iv) throws Exception {
        // Reverses encryptAesPlainKey: Base64 to bytes, decrypt, then bytes to UTF-8. A wrong key
        // or damaged text makes doFinal throw.
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
