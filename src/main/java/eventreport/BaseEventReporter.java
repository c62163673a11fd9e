package eventreport;

import android.text.TextUtils;

import java.util.Map;

/**
 * Checks arguments before handing a report to a concrete channel.
 */
public abstract class BaseEventReporter<InitParameters extends EventReporter.ReporterParams>
    implements EventReporter<InitParameters> {

  /**
   * 实际发起上报调用
   *
   * @param flag 上报渠道
   * @param key 事件名
   * @param params 事件信息
   */
  abstract boolean doReport(final int flag, final String key,
      Map<String, String> params);

  /**
   * Reporters that need no setup accept any parameters as-is.
   */
  @Override
  public boolean filter(InitParameters initParameters) {
    // filter anything by default
    return true;
  }

  @Override
  public boolean report(final int flag, final String key, final Map<String, String> params) {
    // An empty event name or null parameter map is rejected without calling the channel.
    if (TextUtils.isEmpty(key) || params == null) {
      return false;
    }

    return doReport(flag, key, params);
  }
}
