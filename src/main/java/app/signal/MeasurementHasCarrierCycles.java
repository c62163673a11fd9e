/*
 * Reports whether the platform measurement carries a carrier cycle count value.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementHasCarrierCycles {
    public static boolean hasCarrierCycles(GnssMeasurement m) {
        return m.hasCarrierCycles();
    }
}
