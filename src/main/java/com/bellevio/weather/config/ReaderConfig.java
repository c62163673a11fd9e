/*
 * Reads from JSON, on load and on update, whether the reader feature is on. The value starts at 0
 * and a missing "switch" key also gives 0, so isReaderOn is false unless the config sends exactly
 * 1.
 */
package com.bellevio.weather.config;

import android.content.Context;

import com.elbebex.core.config.BaseConfig;
import app.util.LogUtils2;

import org.json.JSONObject;

public class ReaderConfig extends BaseConfig {
  private int switchValue = 0;//默认关闭 1:开 0:关

  public ReaderConfig(Context context) {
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
      switchValue = jsonObj.optInt("switch", 0);
      LogUtils2.logDebug("ReaderConfig", "open reader " + switchValue);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isReaderOn() {
    return switchValue == 1;
  }

}
