/*
 * Sends events through the UserAction SDK as the reporter named "c". Its filter doubles as
 * initialisation, and any Throwable from the SDK becomes a false result.
 */
package eventreport;

import com.tencent.beacon.event.UserAction;

import java.util.Map;

final class BeaconReporter
    extends BaseEventReporter<BeaconInitParams> {
  private static final String reporterName = "c";

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  boolean doReport(final int flag, final String key,
      final Map<String, String> params) {
    try {
      // Passes the given key and params to the SDK; the flag argument is not forwarded.
      return UserAction.onUserAction(key, true, 0L, -1L, params, true);
    } catch (Throwable ignore) {
    }
    return false;
  }

  @Override
  public boolean filter(final BeaconInitParams params) {
    return initBeacon(params);
  }

  public boolean initBeacon(BeaconInitParams params) {
    try {
      UserAction.initUserAction(params.context);
      UserAction.setAppKey(params.appKey);
      return true;
    } catch (Throwable ignore) {
    }
    return false;
  }

  @Override
  public String getName() {
    return reporterName;
  }
}
