/*
 * Holds the Android context and app key that BeaconReporter's filter uses to initialise the
 * UserAction SDK.
 */
package eventreport;

import android.content.Context;

public final class BeaconInitParams implements EventReporter.ReporterParams {

  public final Context context;
  public final String appKey;

  public BeaconInitParams(Context context, String appKey) {
    this.context = context;
    this.appKey = appKey;
  }
}
