/*
 * Callback told when a scan starts and when it ends.
 */
package com.kq.atad.common.ui.callback;

public interface AtScanningCallback {
    void onScanStart();

    void onScanEnd();
}
