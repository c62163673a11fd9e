/*
 * Holds one ad placement's settings read from JSON: an on/off switch, display counts, a cool-down,
 * and a manually configured ad with its image, package, in-app path and jump types. Load and
 * update run the same parse, and the getters return the last parsed values.
 */
package com.bellevio.weather.config;

import android.content.Context;

import com.elbebex.core.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CpAdConfig extends BaseConfig {
  private int showTimes;//展示次数
  private int switchValue;
  private int coolDown;//冷却时间
  private int sdkAdShowTimes;//SDK广告展示次数
  private int manualAdShowTimes;//手动广告展示次数
  private String manualAdImgUrl;//手动广告图片地址
  private int[] manualAdGotoTypes;//手动广告跳转类型
  private String manualAdPkg;//apk包名
  private String manualAdQaPath;//手动广告端内地址

  public CpAdConfig(Context context) {
    super(context);
  }

  @Override
  public void onLoad(JSONObject jsonObject) {
    parseJson(jsonObject);
  }

  @Override
  public void onUpdate(JSONObject jsonObject) {
    parseJson(jsonObject);
  }

  /**
   * Each scalar key is read with an opt method, so a missing key gives 0 or an empty string
   * instead of throwing, and every call overwrites those fields.
   */
  private void parseJson(JSONObject jsonObj) {
    if (jsonObj == null) {
      return;
    }

    showTimes = jsonObj.optInt("showTimes", 0);
    switchValue = jsonObj.optInt("switch", 0);
    coolDown = jsonObj.optInt("coolDown");
    sdkAdShowTimes = jsonObj.optInt("sdkAdShowTimes");
    manualAdShowTimes = jsonObj.optInt("manualAdShowTimes");
    manualAdImgUrl = jsonObj.optString("manualAdImgURL");
    manualAdPkg = jsonObj.optString("manualAdPkg");
    manualAdQaPath = jsonObj.optString("manualAdQaPath");
    JSONArray jsonArray = jsonObj.optJSONArray("manualAdGotoType");
    // The jump types are replaced only when the array exists and is non-empty, so an absent or
    // empty array keeps the earlier value, which is null before any such parse. A non-integer
    // entry makes getInt throw, and the later slots of the new array stay 0.
    if (jsonArray != null) {
      try {
        if (jsonArray.length() > 0) {
          List<Integer> list = new ArrayList<>();
          manualAdGotoTypes = new int[jsonArray.length()];

          for (int i = 0; i < jsonArray.length(); i++) {
            manualAdGotoTypes[i] = jsonArray.getInt(i);
          }
        }
      } catch (Exception e) {

      }
    }
  }

  public int getShowTimes() {
    return showTimes;
  }

  public int getCoolDown() {
    return coolDown;
  }

  public boolean isSwitchOn() {
    return switchValue == 1;
  }

  public int getSdkAdShowTimes() {
    return sdkAdShowTimes;
  }

  public int getManualAdShowTimes() {
    return manualAdShowTimes;
  }

  public String getManualAdImgUrl() {
    return manualAdImgUrl;
  }

  public int[] getManualAdGotoTypes() {
    return manualAdGotoTypes;
  }

  public String getManualAdPkg() {
    return manualAdPkg;
  }

  public String getManualAdQaPath() {
    return manualAdQaPath;
  }
}
