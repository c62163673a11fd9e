package com.huawei.hms.common;

/**
 * Stand-in for the HMS call error.
 */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
