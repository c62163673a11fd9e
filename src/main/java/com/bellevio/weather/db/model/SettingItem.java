/*
 * Stores one setting as a key/value row through DBFlow, with the key column as the table's primary
 * key, so there is one row per setting key. getByKey reads a row through DatabaseHelper, filtering
 * on the generated SettingItem_Table key property. getValue(def) lets callers supply a fallback
 * value. The constants are the key strings stored in the key column and the "1"/"0" strings stored
 * as on/off values.
 */
package com.bellevio.weather.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import util.StringUtils;

import app.weather.text.DatabaseHelper;

public class SettingItem extends BaseModel {

    /**
     * The primary key of the SettingItem table, per the creation query in SettingItem_Table.
     */
    private String key;

    private String value;

    // 是否开启广告 1-开启 0-关闭
    public final static String SETTING_KEY_AD = "b_ad";

    public final static String SETTING_KEY_SPINE = "b_spine";

    /**
     * The strings stored in value for on/off settings such as SETTING_KEY_AD, compared as text
     * rather than parsed as numbers.
     */
    public final static String VALUE_ON = "1";
    public final static String VALUE_OFF = "0";

    // 背景切换
    public static final String SETTING_KEY_DAY_AND_NIGHT = "m_day_and_night";

    // 基础通知
    public static final String SETTING_KEY_COMMON_REMIND = "m_remind";

    // 推荐通知
    public static final String SETTING_KEY_RECOMMEND = "m_remind";

    // 整点小贴士
    public static final String SETTING_KEY_OF_THE_CLOCK = "m_clock";

    // 雨伞温馨提示
    public static final String SETTING_KEY_RAIN = "m_rain";

    public static final String SETTING_KEY_CORNER = "m_corner";

    // 今日精彩
    public static final String SETTING_KEY_TODAY_MOST = "m_today_most";

    // 晚安推荐
    public static final String SETTING_KEY_NIGHT = "m_night";

    // 闹钟
    public static final String SETTING_KEY_ALARM = "m_alarm";

    // 整点时间间隔
    public static final String SETTING_KEY_OF_THE_CLOCK_INTERVAL = "m_clock_interval";

    // 普通新闻推送
    public static final String SETTING_KEY_COMMON_NEWS = "m_news";

    // 天气新闻推送
    public static final String SETTING_KEY_WEATHER_NEWS = "m_weather_news";


    /**
     * Builds an equality condition on the key column and passes it to DatabaseHelper's single-row
     * query; the key is the primary key, so at most one row can match.
     */
    public static SettingItem getByKey(String key){
        return DatabaseHelper.getInstance().querySingle(SettingItem.class, SettingItem_Table.key.eq(key));
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns def when StringUtils.isEmpty reports the stored value empty; otherwise returns the
     * stored text unchanged, so a row holding "0" yields "0" whatever def is.
     */
    public String getValue(String def) {
        if (StringUtils.isEmpty(value)) {
            return def;
        }
        return this.value;
    }
}
