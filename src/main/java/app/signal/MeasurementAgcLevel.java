/*
 * Returns the measurement's automatic gain control level in dB, passed through unchanged.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementAgcLevel {
    public static double getAutomaticGainControlLevelDb(GnssMeasurement m) {
        return m.getAutomaticGainControlLevelDb();
    }
}
