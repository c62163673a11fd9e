/*
 * Serializable holder for a scan-result header: a remaining count, a safe flag, and status and
 * description texts, each with a plain getter and setter. Until a setter runs, the count is zero,
 * the flag is safe and both texts are null.
 */
package com.kq.atad.common.model;

import java.io.Serializable;

public class MkAdAtSrHeaderData implements Serializable {

    /**
     * A fixed serialVersionUID, so deserialization does not depend on a class hash that Java would
     * otherwise compute.
     */
    private static final long serialVersionUID = -475857009623739802L;

    private int mLeftScanNumber = 0;
    private boolean mIsSafe = true;
    private String mScanStatusText = null;
    private String mScanStatusDesc = null;

    public int getLeftScanNumber() {
        return mLeftScanNumber;
    }

    public String getScanDescText() {
        return mScanStatusDesc;
    }

    public String getScanStatusText() {
        return mScanStatusText;
    }

    public boolean isSafe() {
        return mIsSafe;
    }

    public void setIsSafe(boolean safe) {
        mIsSafe = safe;
    }

    public void setLeftScanNumber(int leftScanNumber) {
        mLeftScanNumber = leftScanNumber;
    }

    public void setScanDescText(String scanDesc) {
        mScanStatusDesc = scanDesc;
    }

    public void setScanStatusText(String scanStatus) {
        mScanStatusText = scanStatus;
    }

}
