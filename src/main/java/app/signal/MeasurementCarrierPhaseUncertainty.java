/*
 * Returns the measurement's carrier phase uncertainty, read directly from the platform object.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementCarrierPhaseUncertainty {
    public static double getCarrierPhaseUncertainty(GnssMeasurement m) {
        return m.getCarrierPhaseUncertainty();
    }
}
