package com.bellevio.weather.config;

import android.content.Context;

import com.elbebex.core.config.BaseConfig;
import app.util.LogUtils2;

import org.json.JSONObject;

public class HgConfig extends BaseConfig {
  private int switchValue = 1;//默认开 1:开 0:关

  public HgConfig(Context context) {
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
      // The default is on, both when the field is uninitialised and when the key is missing.
      switchValue = jsonObj.optInt("switch", 1);
      LogUtils2.logDebug("HgConfig", "open " + switchValue);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
