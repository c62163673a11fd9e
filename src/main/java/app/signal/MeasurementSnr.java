/*
 * Returns the measurement's signal-to-noise ratio in dB, passed through unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementSnr {
    public static double getSnrInDb(GnssMeasurement m) {
        return m.getSnrInDb();
    }
}
