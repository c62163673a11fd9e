package com.qq.e.comm.util;

/**
 * Stand-in for the GDT (com.qq.e) ad error.
 */
public class AdError {
    public static final int NO_AD = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
