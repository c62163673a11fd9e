/*
 * Returns the measurement's pseudorange rate uncertainty in meters per second, read directly from
 * the platform object.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementPseudorangeRateUncertainty {
    public static double getPseudorangeRateUncertaintyMetersPerSecond(GnssMeasurement m) {
        return m.getPseudorangeRateUncertaintyMetersPerSecond();
    }
}
