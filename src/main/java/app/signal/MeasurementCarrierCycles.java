/*
 * Returns the measurement's carrier cycle count as a long, unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementCarrierCycles {
    public static long getCarrierCycles(GnssMeasurement m) {
        return m.getCarrierCycles();
    }
}
