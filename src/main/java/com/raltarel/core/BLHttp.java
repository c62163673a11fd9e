/*
 * Sends GET and POST requests through HttpURLConnection and returns the status, message and body
 * bytes. Every public method ends in the private request method, which opens a new connection for
 * each call, writes an optional body, reads the body only for codes below 400, and always
 * disconnects. The static helpers first build the body (convertParam for url-encoded forms, or a
 * hand-built multipart stream for files) and then reduce the Response to bytes, a string or a
 * boolean. Apart from the URL an instance was built with, calls share no state.
 */
package com.raltarel.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP over HttpURLConnection. A request that fails gives a Response with code 0 and a null body
 * (newGet, newPost) or null (post, postMap).
 */
public class BLHttp {

    /**
     * Filled by request: mCode and mMessage come from the status line, mBody stays null for codes
     * of 400 and above, and mException holds what request caught. mCode keeps 0 when the failure
     * came before any status arrived.
     */
    public static class Response {
        public int mCode;
        public String mMessage;
        public byte[] mBody;
        public Exception mException;
    }

    /**
     * Connect and read timeouts in milliseconds, 30 seconds each.
     */
    private static final int TIMEOUT = 30000;

    private String mUrl;

    public BLHttp(String url) {
        mUrl = url;
    }

    /**
     * Encodes the map as a form body, e.g. {a=1, b=x y} gives "a=1&b=x+y".
     */
    public static String convertParam(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key are dropped. A null value still gives the key with an
                // empty value, e.g. {a=null} gives "a=".
                if (entry.getKey() == null) {
                    continue;
                }
                // The separator goes before every pair except the first, so no trailing '&' is
                // left.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                builder.append('=');
                String value = entry.getValue();
                builder.append(value != null ? URLEncoder.encode(value, "UTF-8") : "");
            }
        } catch (UnsupportedEncodingException e) {
            BLLog.e(e);
        }
        return builder.toString();
    }

    public static boolean downloadFile(String url, String path) {
        Response response = new BLHttp(url).newGet();
        // Any status other than 200, including a failed request, leaves the file unwritten and
        // returns false.
        if (response.mCode != 200 || response.mBody == null) {
            return false;
        }
        return BLFile.writeFile(new File(path), response.mBody);
    }

    public static String postMap(String url, Map<String, String> params) {
        // The form text becomes bytes in the platform's default charset. The result is null unless
        // the status is exactly 200.
        byte[] body = new BLHttp(url).post(convertParam(params).getBytes());
        return body != null ? new String(body) : null;
    }

    /**
     * Posts the params and one file as multipart/form-data, the file under the field "file".
     */
    public static String postFileAsForm(String url, Map<String, String> params, String path,
            String mimeType) {
        // The boundary varies with the current time so that it is unlikely to appear inside a
        // part. The same value is repeated in the Content-Type header below.
        String boundary = "----BLHttp" + System.currentTimeMillis();
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                            + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            File file = new File(path);
            byte[] data = BLFile.readFile(path);
            // When the file cannot be read, the file part is left out, but the form is still
            // closed and sent with the params alone.
            if (data != null) {
                form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: " + mimeType + "\r\n\r\n").getBytes("UTF-8"));
                form.write(data);
                form.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter is the boundary followed by a trailing "--".
            form.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            BLLog.e(e);
            return null;
        }
        Response response = new BLHttp(url).request("POST", form.toByteArray(),
                "multipart/form-data; boundary=" + boundary);
        // Unlike post, this returns the body for any status below 400, not only for 200.
        return response.mBody != null ? new String(response.mBody) : null;
    }

    public Response newGet() {
        return request("GET", null, null);
    }

    public Response newPost(byte[] body) {
        return request("POST", body, "application/x-www-form-urlencoded");
    }

    public byte[] post(byte[] body) {
        Response response = newPost(body);
        return response.mCode == 200 ? response.mBody : null;
    }

    private Response request(String method, byte[] body, String contentType) {
        Response response = new Response();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            // Only a body turns on output and sets Content-Type, so a GET sends no content type.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            response.mCode = conn.getResponseCode();
            response.mMessage = conn.getResponseMessage();
            // For 400 and above the body is not read and stays null, so only mCode and mMessage
            // report the error.
            InputStream in = response.mCode < 400 ? conn.getInputStream() : null;
            if (in != null) {
                response.mBody = BLFile.readStream(in);
                in.close();
            }
        } catch (Exception e) {
            BLLog.e("request " + mUrl + " failed: " + e);
            response.mException = e;
            // A failure after the status was read keeps mCode and mMessage, so callers that check
            // the code see the real status with a null body.
            response.mBody = null;
        } finally {
            // Runs on success and on failure, so each connection is released.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }
}
