/*
 * Reports whether the platform measurement carries a carrier phase value.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementHasCarrierPhase {
    public static boolean hasCarrierPhase(GnssMeasurement m) {
        return m.hasCarrierPhase();
    }
}
