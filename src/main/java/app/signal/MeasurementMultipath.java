/*
 * Returns the measurement's multipath indicator code as an int, unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementMultipath {
    public static int getMultipathIndicator(GnssMeasurement m) {
        return m.getMultipathIndicator();
    }
}
