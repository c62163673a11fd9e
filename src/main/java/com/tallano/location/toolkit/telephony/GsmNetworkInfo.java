/*
 * Immutable holder for the mcc, mnc, lac, cell id and signal strength passed to the constructor in
 * that order, each returned unchanged by its getter. All five are ints, so the compiler cannot
 * catch swapped arguments.
 */
package com.tallano.location.toolkit.telephony;

public class GsmNetworkInfo {
    private final int mcc;
    private final int mnc;
    private final int lac;
    private final int cellId;
    private final int signalStrength;

    public GsmNetworkInfo(int mcc, int mnc, int lac, int cellId, int signalStrength) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cellId = cellId;
        this.signalStrength = signalStrength;
    }

    public int getMCC() {
        return mcc;
    }

    public int getMNC() {
        return mnc;
    }

    public int getLAC() {
        return lac;
    }

    public int getCellID() {
        return cellId;
    }

    public int getSignalStrength() {
        return signalStrength;
    }
}
