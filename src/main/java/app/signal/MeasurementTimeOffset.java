/*
 * Returns the measurement's time offset in nanoseconds, passed through unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementTimeOffset {
    public static double getTimeOffsetNanos(GnssMeasurement m) {
        return m.getTimeOffsetNanos();
    }
}
