package com.raltarel.core;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, no padding, text zero-padded to the block size) with the given key and IV, as upper
 * case hex.
 */
public class BLSecretKey {

    /**
     * Returns null when the key or IV does not fit AES, e.g. when it is empty.
     */
    public static String encryptAES(String data, String key, String iv) {
        try {
            byte[] text = data.getBytes(StandardCharsets.UTF_8);
            // Rounds up to a multiple of 16 and fills the rest with zero bytes, e.g. 20 bytes
            // become 32. Empty text gives an empty block.
            byte[] block = new byte[(text.length + 15) / 16 * 16];
            System.arraycopy(text, 0, block, 0, text.length);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // AES needs a key of 16, 24 or 32 UTF-8 bytes and an IV of 16. Anything else, or null
            // input, is caught and gives null.
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return BLMessageDigest.toHex(cipher.doFinal(block)).toUpperCase();
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }
}
