/*
 * Reports whether the platform measurement carries a signal-to-noise ratio value.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementHasSnr {
    public static boolean hasSnrInDb(GnssMeasurement m) {
        return m.hasSnrInDb();
    }
}
