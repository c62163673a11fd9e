/*
 * Returns the measurement's Svid value as an int, passed through unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementSvid {
    public static int getSvid(GnssMeasurement m) {
        return m.getSvid();
    }
}
