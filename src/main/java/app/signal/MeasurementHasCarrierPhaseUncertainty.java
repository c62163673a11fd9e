/*
 * Reports whether the platform measurement carries a carrier phase uncertainty value.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementHasCarrierPhaseUncertainty {
    public static boolean hasCarrierPhaseUncertainty(GnssMeasurement m) {
        return m.hasCarrierPhaseUncertainty();
    }
}
