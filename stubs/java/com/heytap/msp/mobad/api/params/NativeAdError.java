package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the heytap mobad error.
 */
public class NativeAdError {
    public final int code;
    public final String msg;

    public NativeAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
