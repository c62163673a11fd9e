/*
 * Returns the measurement's tracking state flags as an int, unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementState {
    public static int getState(GnssMeasurement m) {
        return m.getState();
    }
}
