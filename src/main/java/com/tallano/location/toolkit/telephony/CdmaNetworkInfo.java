/*
 * Immutable holder for the sid, nid, cell id and signal strength passed to the constructor, each
 * returned unchanged by its getter. All four are ints, so swapped arguments still compile.
 */
package com.tallano.location.toolkit.telephony;

public class CdmaNetworkInfo {
    private final int sid;
    private final int nid;
    private final int cellId;
    private final int signalStrength;

    public CdmaNetworkInfo(int sid, int nid, int cellId, int signalStrength) {
        this.sid = sid;
        this.nid = nid;
        this.cellId = cellId;
        this.signalStrength = signalStrength;
    }

    public int getSID() {
        return sid;
    }

    public int getNID() {
        return nid;
    }

    public int getCellID() {
        return cellId;
    }

    public int getSignalStrength() {
        return signalStrength;
    }
}
