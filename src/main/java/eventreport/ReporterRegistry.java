/*
 * Keeps the available reporters in a SparseArray keyed by channel bit, filled once when the class
 * loads: 1 for BeaconReporter and 2 for GCloudReporter.
 */
package eventreport;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ReporterRegistry {

  private static final SparseArray<EventReporter> reporters = new SparseArray<>(2);

  static {
    BeaconReporter beaconReporter = new BeaconReporter();
    if (beaconReporter.isAvailable()) {
      reporters.put(1, beaconReporter);
    }

    GCloudReporter gCloudReporter = new GCloudReporter();
    if (gCloudReporter.isAvailable()) {
      reporters.put(2, new GCloudReporter());
    }
  }

  /**
   * Matches by bitmask: flag 3 returns both registered reporters, flag 2 returns only the GCloud
   * one, and a flag with neither bit returns an empty immutable list.
   */
  static List<EventReporter> getReporters(int flag) {
    List<EventReporter> eventReporters = null;
    for (int i = 0; i < reporters.size(); i++) {
      int channel = reporters.keyAt(i);
      if ((channel & flag) != 0) {
        if (eventReporters == null) {
          eventReporters = new ArrayList<>();
        }
        eventReporters.add(reporters.get(channel));
      }
    }
    if (eventReporters == null) {
      return Collections.emptyList();
    }
    return eventReporters;
  }

  /**
   * Needs an exact key match, so flag 3 returns null here.
   */
  static EventReporter getReporter(int flag) {
    for (int i = 0; i < reporters.size(); i++) {
      int channel = reporters.keyAt(i);
      if (channel == flag) {
        return reporters.get(channel);
      }
    }
    return null;
  }
}
