package app.signal;

import android.location.GnssClock;
import android.location.GnssMeasurementsEvent;

/**
 * Extracts the {@link GnssClock} from a {@link GnssMeasurementsEvent}.
 */
public final class GnssEventClock {
    /**
     * All measurements in the event share this clock, and their time offsets are relative to it.
     */
    public static GnssClock getClock(GnssMeasurementsEvent event) {
        return event.getClock();
    }
}
