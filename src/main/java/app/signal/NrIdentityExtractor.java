/*
 * Returns an NR cell info's identity as the general CellIdentity type, unchanged.
 */
package app.signal;

import android.telephony.CellIdentity;
import android.telephony.CellInfoNr;

public final class NrIdentityExtractor {
    public static CellIdentity getCellIdentity(CellInfoNr cellInfo) {
        return cellInfo.getCellIdentity();
    }
}
