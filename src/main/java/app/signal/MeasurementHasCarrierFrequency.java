/*
 * Reports whether the platform measurement carries a carrier frequency value in hertz.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementHasCarrierFrequency {
    public static boolean hasCarrierFrequencyHz(GnssMeasurement m) {
        return m.hasCarrierFrequencyHz();
    }
}
