/*
 * Sends events through GCloudCoreReporter as the reporter named "e" and forwards the flag. It
 * needs no init parameters and keeps the base filter, which returns true.
 */
package eventreport;

import com.tencent.gcloud.httpdns.report.GCloudCoreReporter;

import java.util.Map;

final class GCloudReporter extends BaseEventReporter<EventReporter.ReporterParams> {
  private static final String reporterName = "e";

  @Override
  public boolean isAvailable() {
    try {
      // Touching the class literal throws when the class cannot be resolved at runtime, and that
      // marks the reporter as unavailable.
      Class<GCloudCoreReporter> clazz = GCloudCoreReporter.class;
    } catch (Throwable throwable) {
      util.Logger.log("Can not find GCloudCoreReporter class for %s", throwable);
      return false;
    }
    return true;
  }

  @Override
  boolean doReport(int flag, String key, Map<String, String> params) {
    try {
      return GCloudCoreReporter.reportEvent(flag, key, params);
    } catch (Throwable ignore) {
    }
    return false;
  }

  @Override
  public String getName() {
    return reporterName;
  }
}
