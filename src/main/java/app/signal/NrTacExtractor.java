/*
 * Returns the NR cell identity's tracking area code as an int, unchanged.
 */
package app.signal;

import android.telephony.CellIdentityNr;

public final class NrTacExtractor {
    public static int getTac(CellIdentityNr cellInfo) {
        return cellInfo.getTac();
    }
}
