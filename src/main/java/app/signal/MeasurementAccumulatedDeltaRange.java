/*
 * Returns the measurement's accumulated delta range in meters, passed through unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementAccumulatedDeltaRange {
    public static double getAccumulatedDeltaRangeMeters(GnssMeasurement m) {
        return m.getAccumulatedDeltaRangeMeters();
    }
}
