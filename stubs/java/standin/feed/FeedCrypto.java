/*
 * Part of the feed server stand-in (see FeedServer): opens the AES body and computes the
 * signature of the feed's signed form, the same way the feed's own BLSecretKey and BLMessageDigest
 * make them.
 */
package standin.feed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FeedCrypto {

    public static String decryptAES(String hex, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        byte[] in = new byte[hex.length() / 2];
        for (int i = 0; i < in.length; i++) {
            in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] out = cipher.doFinal(in);
        // the text is zero-padded to the block size
        int len = out.length;
        while (len > 0 && out[len - 1] == 0) {
            len--;
        }
        return new String(out, 0, len, StandardCharsets.UTF_8);
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String value : new TreeMap<>(params).values()) {
            sb.append(value);
        }
        sb.append(key);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        for (byte b : md5) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }
}
