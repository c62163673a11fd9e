/*
 * Checks how ReporterRegistry hands out EventReporter channels by an int flag, and that a channel
 * rejects bad input before reporting. The test asserts several facts about the flags.
 * getReporters(3) gives two channels and getReporters(4) gives none. getReporter accepts only the
 * flags 1 and 2.
 */
package eventreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReporterRegistryTest {

    @Test
    public void reportsThroughTheChannelsAFlagSelects() {
        Map<String, String> params = Collections.singletonMap("city", "1");
        assertEquals(2, ReporterRegistry.getReporters(3).size());
        assertEquals("e", ReporterRegistry.getReporters(2).get(0).getName());
        assertTrue(ReporterRegistry.getReporters(4).isEmpty());
        // A flag of 3 gives two channels from getReporters but null from getReporter, so
        // getReporter needs a flag that names exactly one channel.
        assertNull(ReporterRegistry.getReporter(3));

        EventReporter beacon = ReporterRegistry.getReporter(1);
        assertTrue(beacon.filter(new BeaconInitParams(RuntimeEnvironment.getApplication(), "test-key")));
        assertTrue(beacon.report(1, "open", params));
        assertTrue(ReporterRegistry.getReporter(2).report(2, "open", params));
    }

    @Test
    public void emptyEventNameOrMissingParamsAreRefusedBeforeTheChannel() {
        EventReporter gcloud = ReporterRegistry.getReporter(2);
        // Channel 2 reports true for a normal event above, so each false here comes from the empty
        // name or from the null map.
        assertFalse(gcloud.report(2, "", Collections.emptyMap()));
        assertFalse(gcloud.report(2, "open", null));
    }
}
