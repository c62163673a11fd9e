/*
 * Returns the NR cell identity's mobile country code string, passed through unchanged.
 */
package app.signal;

import android.telephony.CellIdentityNr;

public final class NrMccExtractor {
    public static String getMccString(CellIdentityNr cellInfo) {
        return cellInfo.getMccString();
    }
}
