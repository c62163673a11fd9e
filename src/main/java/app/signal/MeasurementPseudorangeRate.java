/*
 * Returns the measurement's pseudorange rate in meters per second, passed through unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementPseudorangeRate {
    public static double getPseudorangeRateMetersPerSecond(GnssMeasurement m) {
        return m.getPseudorangeRateMetersPerSecond();
    }
}
