/*
 * Returns the measurement's carrier frequency in hertz as a float, unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementCarrierFrequency {
    public static float getCarrierFrequencyHz(GnssMeasurement m) {
        return m.getCarrierFrequencyHz();
    }
}
