/*
 * Returns the NR cell identity's NCI value as a long, unchanged.
 */
package app.signal;

import android.telephony.CellIdentityNr;

public final class NrNciReader {
    public static long getNci(CellIdentityNr identityNr) {
        return identityNr.getNci();
    }
}
