/*
 * Returns the measurement's carrier-to-noise density in dB-Hz, passed through unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementCn0 {
    public static double getCn0DbHz(GnssMeasurement m) {
        return m.getCn0DbHz();
    }
}
