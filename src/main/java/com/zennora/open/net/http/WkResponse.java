package com.zennora.open.net.http;

/**
 * Encapsulates a parsed response for delivery.
 */
public class WkResponse<T> {

    /** Returns a successful response containing the parsed result. */
    public static <T> WkResponse<T> success(int code, T result) {
        return new WkResponse<>(code, result);
    }

    /**
     * Returns a failed response containing the given error code.
     */
    public static <T> WkResponse<T> error(int code, Throwable error) {
        // The message is left null; use the three-argument overload to carry one.
        return new WkResponse<>(code, error, null);
    }


    /**
     * Returns a failed response containing the given error code and an optional
     * localized message displayed to the user.
     */
    public static <T> WkResponse<T> error(int code, Throwable error, String errMsg) {
        return new WkResponse<>(code, error, errMsg);
    }

    /** Http 状态码 */
    public final int code;

    /** The parsed response returned by the server. */
    public final T result;

    /** Indicates the an error occurred while processing this request. */
    public final Throwable error;

    /** error提示信息*/
    public final String errMsg;

    /** Whether or not the response is successful. */
    public final boolean isSuccess;

    /**
     * Success constructor: error and errMsg are always null and isSuccess is true.
     */
    private WkResponse(int code, T result) {
        this.code = code;
        this.result = result;
        this.error = null;
        this.errMsg = null;
        this.isSuccess = true;
    }

    /**
     * Failure constructor: result is always null, so callers must check isSuccess before reading
     * result.
     */
    private WkResponse(int code, Throwable error, String errMsg) {
        this.code = code;
        this.result = null;
        this.error = error;
        this.errMsg = errMsg;
        this.isSuccess = false;
    }
}
