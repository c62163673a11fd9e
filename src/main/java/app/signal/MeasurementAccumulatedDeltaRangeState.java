/*
 * Returns the measurement's accumulated delta range state flags as an int, unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementAccumulatedDeltaRangeState {
    public static int getAccumulatedDeltaRangeState(GnssMeasurement m) {
        return m.getAccumulatedDeltaRangeState();
    }
}
