/*
 * Mutable record of one cell tower reading.
 */
package com.tallano.location.toolkit.model;

import java.util.Objects;

public class CellTowerInfo {
    public String radioType;
    public int signalStrength;
    public long mcc;
    public long mnc;
    public long lac;
    public long cid;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CellTowerInfo)) {
            return false;
        }
        CellTowerInfo that = (CellTowerInfo) o;
        // Identity is radioType, mcc, mnc, lac and cid. signalStrength is left out of both equals
        // and hashCode, so readings of one tower at different strengths are equal.
        return mcc == that.mcc && mnc == that.mnc && lac == that.lac && cid == that.cid
                && Objects.equals(radioType, that.radioType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(radioType, mcc, mnc, lac, cid);
    }
}
