/*
 * Base class for an HTTP request. It holds the method code, URL, body bytes, headers, timeouts and
 * an optional listener, and leaves turning the raw response into a typed WkResponse to subclasses.
 * submit queues it on WkNetworkManager so the outcome reaches the listener on the main thread.
 * syncSubmit runs it on the calling thread and returns the outcome directly, mapping any failure
 * through parseErrorResponse.
 */
package com.zennora.open.net.http;

import com.zennora.open.data.log.WKLog;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * A request for retrieving a {@link WkResponse} body at a given URL, allowing
 * you to specify HTTP method, a request body and a {@link WkResponseListener} to
 * receive the result.
 */
public abstract class WkRequest<T> {

    /**
     * Method codes stored in method; getMethodName maps each one back to its verb.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    public static final int HEAD = 4;
    public static final int OPTIONS = 5;
    public static final int TRACE = 6;
    public static final int PATCH = 7;

    /**
     * Both defaults are 30 * 1000 = 30000. A caller may overwrite the public connectTimeout or
     * readTimeout before submitting.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_READ_TIMEOUT = 30 * 1000;

    public final int method;

    public final String url;

    public final byte[] body;

    public final HashMap<String, String> headers = new HashMap<>();

    public final WkResponseListener listener;

    public int connectTimeout = DEFAULT_CONNECT_TIMEOUT;

    public int readTimeout = DEFAULT_READ_TIMEOUT;

    public boolean enablePrintResponse = false;

    public boolean enablePrintRequest = false;

    /**
     * With this constructor the listener stays null, so an async submit delivers nothing; it suits
     * syncSubmit.
     */
    public WkRequest(@Method int method, String url, byte[] body) {
        this(method, url, body, null);
    }

    public WkRequest(@Method int method, String url, byte[] body, WkResponseListener<T> responseListener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = responseListener;
    }

    public String getMethodName() {
        switch (method) {
            case GET:
                return "GET";
            case POST:
                return "POST";
            case PUT:
                return "PUT";
            case DELETE:
                return "DELETE";
            case PATCH:
                return "PATCH";
            case HEAD:
                return "HEAD";
            case OPTIONS:
                return "OPTIONS";
            case TRACE:
                return "TRACE";
            // Any code outside 0 to 7 yields UNKNOWN rather than failing.
            default:
                return "UNKNOWN";
        }
    }

    protected abstract WkResponse<T> parseNetworkResponse(WkNetworkResponse response);

    /**
     * An HttpException keeps its HTTP code and message; any other throwable gets code -1 and no
     * message. For example, an HttpException with httpCode 404 yields error(404, e, e.errMsg).
     */
    public WkResponse<T> parseErrorResponse(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            WKLog.e(e, "#WKNet# HttpException");
            return WkResponse.<T>error(e.httpCode, e, e.errMsg);
        } else if (throwable instanceof IOException) {
            WKLog.e(throwable, "#WKNet# IOException");
        } else {
            WKLog.e(throwable, "#WKNet# Exception");
        }
        return WkResponse.<T>error(-1, throwable);
    }

    public void submit() {
        WkNetworkManager.getInstance().execute(this);
    }

    /**
     * Blocks the calling thread until the call finishes. The dispatcher is used only for
     * performRequest, so its null delivery is never touched.
     */
    public WkResponse<T> syncSubmit() {
        WkNetworkDispatcher dispatch = new WkNetworkDispatcher(this, null);
        try {
            return parseNetworkResponse(dispatch.performRequest(this));
        } catch (Throwable throwable) {
            return parseErrorResponse(throwable);
        }
    }

    /**
     * Source-only marker placed on the constructors' method parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Method {
    }

}
