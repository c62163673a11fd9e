/*
 * Returns the measurement's received SV time uncertainty in nanoseconds, read directly.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementSvTimeUncertainty {
    public static long getReceivedSvTimeUncertaintyNanos(GnssMeasurement m) {
        return m.getReceivedSvTimeUncertaintyNanos();
    }
}
