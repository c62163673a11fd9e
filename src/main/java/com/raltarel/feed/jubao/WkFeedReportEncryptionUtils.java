/*
 * Encrypts or decrypts a whole file with AES in CBC mode with PKCS5 padding, writing the output
 * next to the source under an "_en" or "_de" suffix. Both directions build their cipher through
 * initAESCipher, which takes the key and IV from the FeedApp singleton. Errors are printed rather
 * than thrown, so the returned File can exist while being empty or incomplete.
 */
package com.raltarel.feed.jubao;

import com.raltarel.feed.FeedApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WkFeedReportEncryptionUtils {
    /**
     * Streams the source through a CipherInputStream and copies 1024-byte chunks into the
     * destination. Returns null only when the source cannot be opened. Once the destination path
     * has been built, that File is returned even if a later step fails.
     */
    public static File encryptFile(File srcFile) {
        FileInputStream in = null;
        FileOutputStream out = null;
        File dstFile = null;

        try {
            in = new FileInputStream(srcFile);
            // An existing file at this path is overwritten by the FileOutputStream.
            dstFile = new File(srcFile.getAbsolutePath() + "_en");
            out = new FileOutputStream(dstFile);
            // Cipher mode 1 is Cipher.ENCRYPT_MODE.
            Cipher cipher = initAESCipher(1);
            CipherInputStream cin = new CipherInputStream(in, cipher);
            byte[] buffer = new byte[1024];

            int r;
            // At end of input the CipherInputStream also returns the final padded block, so the
            // last chunk is complete when the loop ends.
            while((r = cin.read(buffer)) != -1) {
                out.write(buffer, 0, r);
                out.flush();
            }

            // Closing the cipher stream also closes in. The second close in the finally block has
            // no further effect.
            cin.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return dstFile;
    }

    /**
     * Mirrors encryptFile, but pushes plain file reads through a CipherOutputStream. Because
     * deFile is assigned first, the result is non-null whenever the path can be built, whether or
     * not decryption succeeded.
     */
    public static File decryptFile(File srcFile) {
        FileInputStream in = null;
        FileOutputStream out = null;
        File deFile = null;

        try {
            deFile = new File(srcFile.getAbsolutePath() + "_de");
            // Cipher mode 2 is Cipher.DECRYPT_MODE.
            Cipher cipher = initAESCipher(2);
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(deFile);
            CipherOutputStream cout = new CipherOutputStream(out, cipher);
            byte[] cache = new byte[1024];

            int nRead;
            while((nRead = in.read(cache)) >= 0) {
                cout.write(cache, 0, nRead);
            }

            // Closing the cipher stream finishes the cipher: it writes the last block with its
            // padding removed. Without this close, the tail of the plaintext would be missing.
            cout.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return deFile;
    }

    /**
     * Failures are printed, not thrown. The result is null only when no cipher instance could be
     * created; if init fails afterwards, the instance is returned uninitialised.
     */
    public static Cipher initAESCipher(int mode) {
        Cipher cipher = null;

        try {
            // getBytes uses the platform default charset. The resulting byte counts must fit AES:
            // 16 bytes for the IV, and 16, 24 or 32 bytes for the key.
            IvParameterSpec ivSpec = new IvParameterSpec(FeedApp.getSingleton().mAESIV.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(FeedApp.getSingleton().mAESKey.getBytes(), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, keySpec, ivSpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return cipher;
    }
}
