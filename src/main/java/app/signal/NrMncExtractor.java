/*
 * Returns the NR cell identity's mobile network code string, passed through unchanged.
 */
package app.signal;

import android.telephony.CellIdentityNr;

public final class NrMncExtractor {
    public static String getMncString(CellIdentityNr cellInfo) {
        return cellInfo.getMncString();
    }
}
