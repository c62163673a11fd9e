/*
 * Returns the measurement's constellation type code as an int, unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementConstellation {
    public static int getConstellationType(GnssMeasurement m) {
        return m.getConstellationType();
    }
}
