/*
 * Returns the measurement's accumulated delta range uncertainty in meters, read directly from the
 * platform object.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementAccumulatedDeltaRangeUncertainty {
    public static double getAccumulatedDeltaRangeUncertaintyMeters(GnssMeasurement m) {
        return m.getAccumulatedDeltaRangeUncertaintyMeters();
    }
}
