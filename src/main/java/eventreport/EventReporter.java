/*
 * Defines an event channel: an availability check, a name, an init-time filter that takes
 * channel-specific parameters, and a keyed report call.
 */
package eventreport;

import java.util.Map;

public interface EventReporter<InitParameters extends EventReporter.ReporterParams> {
  boolean isAvailable();

  String getName();

  boolean filter(InitParameters initParameters);

  boolean report(int flag, String key, Map<String, String> params);

  interface ReporterParams {}
}
