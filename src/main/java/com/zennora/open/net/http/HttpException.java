/*
 * An IOException carrying the HTTP status and reason phrase, with a message such as "HTTP 404 Not
 * Found".
 */
package com.zennora.open.net.http;

import java.io.IOException;

public class HttpException extends IOException {
    public final int httpCode;
    public final String errMsg;

    public HttpException(int httpCode, String errMsg) {
        super("HTTP " + httpCode + " " + errMsg);
        this.httpCode = httpCode;
        this.errMsg = errMsg;
    }
}
