/*
 * Holds the settings for the lock-screen charging display: a switch, an hour range, which
 * broadcast scene may trigger a display, and how many times per scene. isSwitchOn, isInOpenTime
 * and matchesAction each test one condition for an intent action, and getShowTimes gives the
 * per-scene count.
 */
package com.bellevio.weather.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elbebex.core.config.BaseConfig;
import app.util.LogUtils2;

import java.util.Date;

import org.json.JSONObject;

public class LockChargingConfig extends BaseConfig {
  private int switchValue;
  //开启时段
  private int[] openTime;
  //展示场景 1-充电开始;2-充电断开;3-电量恢复;4-亮屏;5-电量变化，6-全部展示
  private int showScene;
  //单个场景展示次数
  private int showTimes = 2;

  public LockChargingConfig(Context context) {
    super(context);
    LogUtils2.logDebug(LockChargingConfig.class.getSimpleName(), "mockConfig");
  }

  private void parseJson(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    LogUtils2.logDebug(LockChargingConfig.class.getSimpleName(), "config " + jsonObject);
    try {
      switchValue = jsonObject.optInt("switch");
      String openTimes = jsonObject.optString("openTime");
      //先转 String; eg [09,12]
      String[] openTimeStrs = openTimes.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
      openTime = new int[2];
      openTime[0] = Integer.parseInt(openTimeStrs[0]);
      openTime[1] = Integer.parseInt(openTimeStrs[1]);
      showScene = jsonObject.optInt("showScene", 6);
      showTimes = jsonObject.optInt("showTimes", 2);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isSwitchOn() {
    return switchValue == 1;
  }

  public boolean isInOpenTime() {
    if (openTime == null || openTime.length != 2) {
      return false;
    }
    Date date = new Date();
    int currentHour = date.getHours();
    // Both ends are inclusive, so {9, 12} covers 9:00 through 12:59. The range does not wrap past
    // midnight, so a start later than the end matches no hour.
    return currentHour >= openTime[0] && currentHour <= openTime[1];
  }

  public int getShowTimes() {
    return showTimes;
  }

  public boolean matchesAction(String action) {
    if (TextUtils.isEmpty(action)) {
      return false;
    }

    // Scene 6 matches all five actions, and any other value matches only its own action. For
    // example, showScene 2 accepts ACTION_POWER_DISCONNECTED and rejects ACTION_POWER_CONNECTED.
    switch (action) {
      case Intent.ACTION_POWER_CONNECTED:
        return showScene == 1 || showScene == 6;
      case Intent.ACTION_POWER_DISCONNECTED:
        return showScene == 2 || showScene == 6;
        case Intent.ACTION_BATTERY_OKAY:
        return showScene == 3 || showScene == 6;
      case Intent.ACTION_SCREEN_ON:
        return showScene == 4 || showScene == 6;
        case Intent.ACTION_BATTERY_CHANGED:
        return showScene == 5 || showScene == 6;
      default:
        return false;
    }
  }

  @Override
  public void onLoad(JSONObject jsonObject) {
    parseJson(jsonObject);
  }

  @Override
  public void onUpdate(JSONObject jsonObject) {
    parseJson(jsonObject);
  }
}
