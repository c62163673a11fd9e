/*
 * Returns an NR cell info's signal strength as the general CellSignalStrength type, passed through
 * unchanged.
 */
package app.signal;

import android.telephony.CellInfoNr;
import android.telephony.CellSignalStrength;

public final class NrSignalExtractor {
    public static CellSignalStrength getCellSignalStrength(CellInfoNr cellInfo) {
        return cellInfo.getCellSignalStrength();
    }
}
