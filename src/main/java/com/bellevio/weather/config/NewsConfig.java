/*
 * Reads one on/off switch from JSON on load and on update. The switch starts at 1, and a missing
 * "switch" key also gives 1. Parsing logs the resulting value.
 */
package com.bellevio.weather.config;

import android.content.Context;

import com.elbebex.core.config.BaseConfig;
import app.util.LogUtils2;

import org.json.JSONObject;

public class NewsConfig extends BaseConfig {
  private int switchValue = 1;//默认 1

  public NewsConfig(Context context) {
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

  private void parseJson(JSONObject jsonObj) {
    if (jsonObj == null) {
      return;
    }

    try {
      switchValue = jsonObj.optInt("switch", 1);
      LogUtils2.logDebug("NewsConfig", "close news " + switchValue);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
