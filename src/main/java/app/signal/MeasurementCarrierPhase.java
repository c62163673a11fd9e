/*
 * Returns the measurement's carrier phase value, read directly from the platform.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementCarrierPhase {
    public static double getCarrierPhase(GnssMeasurement m) {
        return m.getCarrierPhase();
    }
}
