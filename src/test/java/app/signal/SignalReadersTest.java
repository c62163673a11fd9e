/*
 * Builds a GNSS measurements event and an NR cell with the platform and Robolectric builders. It
 * then reads each field back through the small reader classes and compares it with what was set.
 * The zero deltas make the numeric comparisons exact.
 */
package app.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfoNr;
import android.telephony.CellSignalStrengthNr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityNrBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.CellSignalStrengthNrBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignalReadersTest {

    @Test
    public void readsEachMeasurementOfAGnssEvent() {
        // Sets only svid, constellation, C/N0 and carrier frequency; SNR stays unset for the check
        // at the end.
        GnssMeasurement m = new GnssMeasurement();
        m.setSvid(12);
        m.setConstellationType(GnssStatus.CONSTELLATION_GALILEO);
        m.setCn0DbHz(41.5);
        m.setCarrierFrequencyHz(1575.42e6f);
        GnssClock clock = new GnssClock();
        // Keeps the clock instance so the test can check that the reader returns this same object.
        GnssMeasurementsEvent event = new GnssMeasurementsEvent.Builder()
                .setClock(clock).setMeasurements(m).build();

        assertSame(clock, GnssEventClock.getClock(event));
        // getMeasurements is used as if its elements were untyped, hence the cast on the first
        // one.
        GnssMeasurement read = (GnssMeasurement) GnssEventMeasurements.getMeasurements(event).iterator().next();
        assertEquals(12, MeasurementSvid.getSvid(read));
        assertEquals(GnssStatus.CONSTELLATION_GALILEO, MeasurementConstellation.getConstellationType(read));
        assertEquals(41.5, MeasurementCn0.getCn0DbHz(read), 0);
        // Setting the carrier frequency turns its presence flag on, and that flag is what this
        // reader reports.
        assertTrue(MeasurementHasCarrierFrequency.hasCarrierFrequencyHz(read));
        assertEquals(1575.42e6f, MeasurementCarrierFrequency.getCarrierFrequencyHz(read), 0);
        // SNR was never set, so its flag stays off and the reader must report that.
        assertFalse(MeasurementHasSnr.hasSnrInDb(read));
    }

    @Test
    public void readsTheIdentityAndSignalOfAnNrCell() {
        // Each extractor below gets a distinct value to return. MCC and MNC are strings, so the
        // leading zero in "01" must survive.
        CellIdentityNr identity = CellIdentityNrBuilder.newBuilder()
                .setNci(68719476735L).setTac(4660).setMcc("460").setMnc("01").build();
        // Only SS-RSRP is set, and the test expects the strength's getDbm to report it as -95.
        CellSignalStrengthNr strength = CellSignalStrengthNrBuilder.newBuilder().setSsRsrp(-95).build();
        CellInfoNr cell = CellInfoNrBuilder.newBuilder()
                .setCellIdentity(identity).setCellSignalStrength(strength).build();

        // The identity extractor works on the cell info, while the field readers below take the
        // identity it returns.
        CellIdentityNr read = (CellIdentityNr) NrIdentityExtractor.getCellIdentity(cell);
        assertEquals("460", NrMccExtractor.getMccString(read));
        assertEquals("01", NrMncExtractor.getMncString(read));
        assertEquals(68719476735L, NrNciReader.getNci(read));
        assertEquals(4660, NrTacExtractor.getTac(read));
        assertEquals(-95, NrSignalExtractor.getCellSignalStrength(cell).getDbm());
    }
}
