/*
 * Parses the external-dialog settings from JSON: an on/off switch, a free-form details string, a
 * foreground-service flag, and a nested set of ad slot IDs kept in AdId. Load and update share the
 * same parse, and an update also posts a ConfigUpdateEvent on RxBus. Each ad ID getter returns the
 * configured ID for its slot when that ID is non-empty. Otherwise it falls back to a fixed default
 * string.
 */
package com.bellevio.weather.config;

import android.content.Context;

import com.elbebex.core.config.BaseConfig;
import com.bellevio.weather.event.ConfigUpdateEvent;
import app.util.LogUtils2;
import util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ExtDiaConfig extends BaseConfig {
  private int switchValue;//开关 0 :关(默认) 1 :开
  private String configDetails;//配置详情
  /**
   * Raw text of the "adId" value, kept for toString; the parsed form is held in adId.
   */
  private String adIdJson;//广告id
  private AdId adId;
  private boolean foregroundServiceEnable;//是否启用前台服务，默认关闭

  public ExtDiaConfig(Context context) {
    super(context);
  }

  @Override
  public void onLoad(JSONObject jsonObject) {
    parseJson(jsonObject);
  }

  @Override
  public void onUpdate(JSONObject jsonObject) {
    parseJson(jsonObject);
    // The event is posted after parsing, so a subscriber that reads this config sees the new
    // values.
    com.hwangjr.rxbus.RxBus.get().post(new ConfigUpdateEvent(100));
    LogUtils2.logDebug("ExtDiaConfig", "onUpdate " );
  }

  private void parseJson(JSONObject jsonObj) {
    if (jsonObj == null) {
      return;
    }

    try {
      LogUtils2.logDebug("ExtDiaConfig", jsonObj.toString());

      switchValue = jsonObj.optInt("switch", 0);
      configDetails = jsonObj.optString("configDetails");
      adIdJson = jsonObj.optString("adId");
      // optBoolean returns false when the key is missing, which matches the default-off state.
      foregroundServiceEnable = jsonObj.optBoolean("foregroundServiceEnable");
      // The nested ad IDs arrive as a JSON string. When "adId" is missing, optString gives an
      // empty string and the JSONObject constructor throws. The catch then leaves adId at its
      // earlier value, while the fields set above keep their new ones.
      adId = AdId.fromJson(new JSONObject(adIdJson));
    } catch (Exception e) {
    }
  }

  public boolean isSwitchOn() {
    return switchValue == 1;
  }

  public boolean isForegroundServiceEnable() {
    return foregroundServiceEnable;
  }

  public String getConfigDetails() {
    return configDetails;
  }

  /**
   * 首页Feed流广告
   */
  public String getHomeFeedAdId() {
    // Example: if adId was parsed from {"homeFeedId":""}, the empty ID fails isNotEmpty and the
    // default string is returned; the other slot getters below follow the same rule.
    return adId != null && StringUtils.isNotEmpty(adId.getHomeFeedId()) ? adId.getHomeFeedId() : "YOUR_FEED_AD_ID";
  }

  /**
   * 视频广告
   */
  public String getHomeVideoAdId() {
    return adId != null && StringUtils.isNotEmpty(adId.getHomeVideoId()) ? adId.getHomeVideoId() : "YOUR_VIDEO_AD_ID";
  }

  /**
   * Wifi Feed流广告
   */
  public String getWifiFeedAdId() {
    return adId != null && StringUtils.isNotEmpty(adId.getWifiFeedId()) ? adId.getWifiFeedId() : "YOUR_FEED_AD_ID";
  }

  /**
   * Wifi 视频广告
   */
  public String getWifiVideoAdId() {
    return adId != null && StringUtils.isNotEmpty(adId.getWifiVideoId()) ? adId.getWifiVideoId() : "YOUR_VIDEO_AD_ID";
  }

  /**
   * 安装广告
   */
  public String getInstallVideoAdId() {
    return adId != null && StringUtils.isNotEmpty(adId.getInstallVideoId()) ? adId.getInstallVideoId() : "YOUR_VIDEO_AD_ID";
  }

  /**
   * 卸载广告
   */
  public String getUninstallVideoAdId() {
    return adId != null && StringUtils.isNotEmpty(adId.getUninstallVideoId()) ? adId.getUninstallVideoId() : "YOUR_VIDEO_AD_ID";
  }

  /**
   * 电池广告
   */
  public String getBatteryVideoAdId() {
    return adId != null && StringUtils.isNotEmpty(adId.getBatteryVideoId()) ? adId.getBatteryVideoId() : "YOUR_VIDEO_AD_ID";
  }



  /**
   * A serializable set of ad slot IDs, one per scene; each field is filled from the key constant
   * of the same name.
   */
  public static class AdId implements Serializable {
    private static final long serialVersionUID = 2100414874201024736L;
    private static final String KEY_HOME_FEED_ID = "homeFeedId";
    private static final String KEY_HOME_VIDEO_ID = "homeVideoId";
    private static final String KEY_WIFI_FEED_ID = "wifiFeedId";
    private static final String KEY_WIFI_VIDEO_ID = "wifiVideoId";
    private static final String KEY_INSTALL_VIDEO_ID = "installVideoId";
    private static final String KEY_UNINSTALL_VIDEO_ID = "uninstallVideoId";
    private static final String KEY_BATTERY_VIDEO_ID = "batteryVideoId";
    private static final String KEY_CACHE_VIDEO_ID = "cacheVideoId";


    private String mHomeFeedId;
    private String mHomeVideoId;
    private String mWifiFeedId;
    private String mWifiVideoId;
    private String mInstallVideoId;
    private String mUninstallVideoId;
    private String mBatteryVideoId;
    private String mCacheVideoId;


    /**
     * optString turns any missing key into an empty string. A null argument throws inside the try,
     * and the method then returns null.
     */
    public static AdId fromJson(JSONObject jsonObj) {
      AdId adId = new AdId();

      try {
        adId.mHomeFeedId = jsonObj.optString(KEY_HOME_FEED_ID);
        adId.mHomeVideoId = jsonObj.optString(KEY_HOME_VIDEO_ID);
        adId.mWifiFeedId = jsonObj.optString(KEY_WIFI_FEED_ID);
        adId.mWifiVideoId = jsonObj.optString(KEY_WIFI_VIDEO_ID);
        adId.mInstallVideoId = jsonObj.optString(KEY_INSTALL_VIDEO_ID);
        adId.mUninstallVideoId = jsonObj.optString(KEY_UNINSTALL_VIDEO_ID);
        adId.mBatteryVideoId = jsonObj.optString(KEY_BATTERY_VIDEO_ID);
        adId.mCacheVideoId = jsonObj.optString(KEY_CACHE_VIDEO_ID);
        return adId;
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }


    public String getHomeFeedId() {
      return mHomeFeedId;
    }

    public String getHomeVideoId() {
      return mHomeVideoId;
    }

    public String getWifiFeedId() {
      return mWifiFeedId;
    }

    public String getWifiVideoId() {
      return mWifiVideoId;
    }

    public String getInstallVideoId() {
      return mInstallVideoId;
    }

    public String getUninstallVideoId() {
      return mUninstallVideoId;
    }

    public String getBatteryVideoId() {
      return mBatteryVideoId;
    }

    public String getCacheVideoId() {
      return mCacheVideoId;
    }
  }

  @Override public String toString() {
    return "ExtDiaConfig{" +
        "mTotalSwitch=" + switchValue +
        ", mConfigDetail='" + configDetails + '\'' +
        ", mAdIdValue='" + adIdJson + '\'' +
        ", mForegroundServiceEnable=" + foregroundServiceEnable +
        '}';
  }
}
