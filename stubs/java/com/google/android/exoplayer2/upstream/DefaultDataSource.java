package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for ExoPlayer 2.9's DefaultDataSource: reads file://, file:///android_asset/ and
 * http(s) URIs from the spec's position (a Range request over http).
 */
public final class DefaultDataSource implements DataSource {

    private final Context context;
    private final String userAgent;
    private final TransferListener listener;
    private Uri uri;
    private InputStream in;
    private HttpURLConnection connection;
    private long remaining;

    public DefaultDataSource(Context context, String userAgent, TransferListener listener) {
        this.context = context;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        long total = C.LENGTH_UNSET;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            if (dataSpec.position > 0 || dataSpec.length != C.LENGTH_UNSET) {
                String end = dataSpec.length != C.LENGTH_UNSET
                        ? String.valueOf(dataSpec.position + dataSpec.length - 1) : "";
                connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-" + end);
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                // ExoPlayer throws its InvalidResponseCodeException, a subclass of IOException,
                // here, while this throws a plain IOException.
                throw new IOException("Response code: " + code);
            }
            in = connection.getInputStream();
            total = connection.getContentLengthLong();
            if (code == 200 && dataSpec.position > 0) {
                skipFully(in, dataSpec.position);
                total = total >= 0 ? total - dataSpec.position : C.LENGTH_UNSET;
            }
        } else {
            String path = uri.getPath();
            if (path != null && path.startsWith("/android_asset/")) {
                in = context.getAssets().open(path.substring("/android_asset/".length()));
                total = in.available();
            } else {
                FileInputStream file = new FileInputStream(path);
                total = file.getChannel().size();
                in = file;
            }
            skipFully(in, dataSpec.position);
            total -= dataSpec.position;
        }
        if (dataSpec.length != C.LENGTH_UNSET) {
            total = total >= 0 ? Math.min(total, dataSpec.length) : dataSpec.length;
        }
        remaining = total;
        return total;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new IOException("position past the end");
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (remaining == 0) {
            return -1;
        }
        if (remaining > 0) {
            readLength = (int) Math.min(readLength, remaining);
        }
        long start = SystemClock.elapsedRealtime();
        int count = in.read(buffer, offset, readLength);
        if (count < 0) {
            return -1;
        }
        if (remaining > 0) {
            remaining -= count;
        }
        // Every read is reported with its own elapsed time, file and asset reads included, while
        // ExoPlayer's bandwidth meter counts only network transfers.
        if (listener != null) {
            listener.onBytesTransferred(count, SystemClock.elapsedRealtime() - start);
        }
        return count;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (in != null) {
                in.close();
            }
        } finally {
            in = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
