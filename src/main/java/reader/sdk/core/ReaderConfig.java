/*
 * Holds the reader's fixed settings, copied once from a Builder's public fields. The time stamp is
 * taken in seconds at build time and is shared by the signature and the page url, so a config
 * signs and opens with one moment. pageUrl appends app id, out id, time stamp and sign as query
 * parameters.
 */
package reader.sdk.core;

import android.net.Uri;

import java.security.MessageDigest;

/**
 * The reader's settings, fixed by WebReaderManager.init(). The page is opened with the app id,
 * out id and time stamp, signed with the app secret the app gives.
 */
public class ReaderConfig {
    private static final String PAGE_URL = "https://booksale.example/";

    public final String appId;
    public final String outId;
    public final String appSecret;
    public final String h5MainColor;
    public final int titleBarColor;
    public final int downloadFileStyle;
    public final boolean openLoadAnimate;
    public final long timeStamp;

    private ReaderConfig(Builder builder) {
        appId = builder.appId;
        outId = builder.outId;
        appSecret = builder.appSecret;
        h5MainColor = builder.h5MainColor;
        // Only the parsed colour int is kept; the builder's titleBarColor string is not copied.
        titleBarColor = builder.parsedTitleBarColor;
        downloadFileStyle = builder.downloadFileStyle;
        openLoadAnimate = builder.openLoadAnimate;
        timeStamp = System.currentTimeMillis() / 1000;
    }

    /** MD5 of app id, out id, time stamp and app secret, in lower-case hex. */
    public String localSign() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((appId + outId + timeStamp + appSecret).getBytes("UTF-8"));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two hex digits, so a byte of 10 gives "0a" and the sign
                // has 32 characters.
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (Exception e) {
            // Any failure gives null instead of an exception.
            return null;
        }
    }

    public String pageUrl() {
        return Uri.parse(PAGE_URL).buildUpon()
                .appendQueryParameter("app_id", appId)
                .appendQueryParameter("out_id", outId)
                .appendQueryParameter("timestamp", String.valueOf(timeStamp))
                .appendQueryParameter("sign", localSign())
                .build().toString();
    }

    public static class Builder {
        public String appId;
        public String outId;
        public String appSecret;
        public String titleBarColor;
        public int parsedTitleBarColor;
        public String h5MainColor;
        public int downloadFileStyle = 10004;
        public boolean openLoadAnimate;

        public ReaderConfig build() {
            return new ReaderConfig(this);
        }
    }
}
