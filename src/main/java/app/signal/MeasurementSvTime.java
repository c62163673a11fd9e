/*
 * Returns the measurement's received SV time in nanoseconds as a long.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementSvTime {
    public static long getReceivedSvTimeNanos(GnssMeasurement m) {
        return m.getReceivedSvTimeNanos();
    }
}
