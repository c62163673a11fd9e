/*
 * Callers take the one shared CallFactory, make a Call for a WkRequest and run execute, which
 * blocks the calling thread. Each execute opens its own connection, sets timeouts, method and
 * headers, writes any body, then reads status, headers and body. Every call whose status is read
 * overwrites the last call metrics in WkNetMonitor, whatever the status turns out to be.
 */
package com.zennora.open.net;

import android.os.SystemClock;

import com.zennora.open.net.http.HttpException;
import com.zennora.open.net.http.WkNetworkResponse;
import com.zennora.open.net.http.WkRequest;
import com.zennora.open.net.monitor.CallMetrics;
import com.zennora.open.net.monitor.WkNetMonitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs WkRequests over HttpURLConnection; a status outside 2xx becomes an HttpException, and each
 * call's metrics go to WkNetMonitor.
 */
public final class WkNet {
    /**
     * Holds no state, so one instance serves every caller.
     */
    private static final CallFactory CALL_FACTORY = new CallFactory();

    private WkNet() {
    }

    public static CallFactory getCallFactory() {
        return CALL_FACTORY;
    }

    public static final class CallFactory {
        public Call newCall(WkRequest request) {
            return new Call(request);
        }
    }

    public static final class Call {
        private final WkRequest request;

        Call(WkRequest request) {
            this.request = request;
        }

        public WkNetworkResponse execute() throws IOException {
            long start = SystemClock.elapsedRealtime();
            // Timing starts before the connection is opened, so the recorded duration covers
            // connect, send and body read.
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                connection.setConnectTimeout(request.connectTimeout);
                connection.setReadTimeout(request.readTimeout);
                connection.setRequestMethod(request.getMethodName());
                // Headers are set before the body is written, because HttpURLConnection rejects
                // new request properties once it is connected.
                for (Object entry : request.headers.entrySet()) {
                    Map.Entry<String, String> header = (Map.Entry<String, String>) entry;
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                // A null body sends no body and leaves output off; doOutput must be on before
                // getOutputStream is called.
                if (request.body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body);
                    }
                }
                // Asking for the code sends the request and reads the status line.
                int code = connection.getResponseCode();
                Map<String, String> headers = new HashMap<>();
                // The null key holds the status line and is skipped, and only the first value of
                // each header is kept, so repeated headers lose their later values.
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
                // From 400 up the body comes from the error stream, which can be null, hence the
                // check below; 3xx bodies come from the normal stream.
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                if (in != null) {
                    try {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            data.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
                // Metrics are stored before the status check, so a failing call is recorded too,
                // with the error body's size in bytes.
                WkNetMonitor.getInstance().setLastCallMetrics(new CallMetrics(request.url, code,
                        SystemClock.elapsedRealtime() - start, data.size()));
                // Any status outside 200 to 299 throws, 1xx and 3xx included; a 304, for example,
                // becomes HttpException(304, ...), and the body read above is dropped.
                if (code < 200 || code >= 300) {
                    throw new HttpException(code, connection.getResponseMessage());
                }
                return new WkNetworkResponse(code, headers, data.toByteArray());
            } finally {
                // Runs on success and on every exception, so no connection stays open.
                connection.disconnect();
            }
        }
    }
}
