/*
 * Parses shortcut settings from JSON: an on/off switch and a list of shortcut entries, each with a
 * key, a title and a link target kept in ResInfoItem. Load and update share one parse, which
 * rebuilds the list from scratch each time.
 */
package com.bellevio.weather.config;

import android.content.Context;

import com.elbebex.core.config.BaseConfig;
import app.util.LogUtils2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortCutsConfig extends BaseConfig {
  public ShortCutsConfig(Context context) {
    super(context);
  }

  private int switchValue; // 0：关闭 1：开启
  private ArrayList<ResInfoItem> resInfoItems = new ArrayList<>();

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
      LogUtils2.logDebug("ShortCutConfig", jsonObj.toString());
      switchValue = jsonObj.optInt("switch", 0);

      JSONArray jsonArray = jsonObj.optJSONArray("resInfo");
      // The list is cleared before the loop, so a parse that fails partway keeps only the entries
      // read before the failure. getJSONObject throws on an element that is not an object, and the
      // catch ends the loop there.
      resInfoItems.clear();
      if (jsonArray != null && jsonArray.length() > 0) {
        for (int i = 0; i < jsonArray.length(); i++) {
          ResInfoItem item = ResInfoItem.fromJson(jsonArray.getJSONObject(i));
          resInfoItems.add(item);
          LogUtils2.logDebug("ShortCutConfig", "mSwitch:" + switchValue + ",name:" + item.getTitleName() + ",linkTo:" + item.getLinkTo());
        }
      }

      LogUtils2.logDebug("ShortCutConfig", "mSwitch:" + switchValue);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * One shortcut entry: the JSON field "key" maps to key, "name" to titleName and "link_to" to
   * link_to, and missing fields become empty strings.
   */
  public static class ResInfoItem implements Serializable {
    private static final String KEY_NAME = "key";
    private static final String KEY_TITLE_NAME = "name";  //标题
    private static final String KEY_LINK_TO = "link_to";

    public static final String VALUE_XGFY = "xgfy";

    private String key;
    private String titleName;
    private String link_to;

    /**
     * A null argument throws inside the try and makes this method return null; otherwise all three
     * fields are set.
     */
    public static ResInfoItem fromJson(JSONObject jsonObj) {
      ResInfoItem item = new ResInfoItem();

      try {
        item.key = jsonObj.optString(KEY_NAME);
        item.titleName = jsonObj.optString(KEY_TITLE_NAME);
        item.link_to = jsonObj.optString(KEY_LINK_TO);
        return item;
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }


    public String getKey() {
      return key;
    }

    public void setKey(String key) {
      this.key = key;
    }

    public String getTitleName() {
      return titleName;
    }

    public void setTitleName(String titleName) {
      this.titleName = titleName;
    }

    public String getLinkTo() {
      return link_to;
    }

    public void setLink_to(String link_to) {
      this.link_to = link_to;
    }
  }
}
