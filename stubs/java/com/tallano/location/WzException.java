package com.tallano.location;

/**
 * Stand-in for the Wz location client's error.
 */
public class WzException extends Exception {
    private final int errorCode;

    public WzException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
