package app.signal;

import android.location.GnssMeasurementsEvent;

import java.util.Collection;

/**
 * Extracts the measurement collection from a {@link GnssMeasurementsEvent}.
 */
public final class GnssEventMeasurements {
    /**
     * Raw Collection: its elements are GnssMeasurement and need a cast when iterated.
     */
    public static Collection getMeasurements(GnssMeasurementsEvent event) {
        return event.getMeasurements();
    }
}
