/*
 * Reports whether the platform measurement carries an automatic gain control level value.
 */
package app.signal;

import android.location.GnssMeasurement;

public final class MeasurementHasAgcLevel {
    public static boolean hasAutomaticGainControlLevelDb(GnssMeasurement m) {
        return m.hasAutomaticGainControlLevelDb();
    }
}
