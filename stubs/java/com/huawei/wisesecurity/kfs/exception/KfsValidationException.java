// Stand-in for the Huawei KFS SDK's validation exception (not served by Maven Central): thrown when
// a bean fails its constraint check.
package com.huawei.wisesecurity.kfs.exception;

public class KfsValidationException extends Exception {
    public KfsValidationException(String message) {
        super(message);
    }
}
