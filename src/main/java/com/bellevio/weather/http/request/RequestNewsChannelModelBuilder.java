/*
 * Builds the payload for the channel list request. The appInfo and extInfo blocks, push id, pid,
 * timestamp and tab id go into one JSONObject, and getEdValue AES-encrypts its text with a key and
 * IV looked up through WeatherNativeManager. builder must run before getEdValue, or getEdValue
 * encrypts the text of an empty object.
 */
package com.bellevio.weather.http.request;

import com.bellevio.weather.db.model.User;
import com.bellevio.weather.manager.WeatherNativeManager;
import com.bellevio.weather.util.AesUtils;

import org.json.JSONObject;

/**
 * 频道列表 接口 参数
 */
public class RequestNewsChannelModelBuilder {

    private static final String KEY_APP_INFO = "appInfo";
    private static final String KEY_EXT_INFO = "extInfo";
    private static final String KEY_SERIAL_ID = "serialId";
    private static final String KEY_TS = "ts";
    private static final String KEY_PID = "pid";
    private static final String KEY_B_TAB_ID = "bTabId";
    private JSONObject appInfo;
    private JSONObject extInfo;
    private String pid;
    private int tabId;

    /**
     * Tab id constants for setTabId; an unset tabId is sent as 0.
     */
    public static final int TAB_ID_HOME = 1;
    public static final int TAB_ID_VIDEO = 2;

    private JSONObject mObject = new JSONObject();

    /**
     * ts is taken at build time in epoch milliseconds, so each call refreshes it. A null appInfo,
     * extInfo or pid leaves that key out, because org.json drops null puts.
     */
    public JSONObject builder() {
        try {
            mObject.put(KEY_APP_INFO, appInfo);
            mObject.put(KEY_EXT_INFO, extInfo);
            mObject.put(KEY_SERIAL_ID, User.getInstance().getPushId());
            mObject.put(KEY_PID, pid);
            mObject.put(KEY_TS, System.currentTimeMillis());
            mObject.put(KEY_B_TAB_ID, tabId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mObject;
    }

    /**
     * Encrypts the current contents of mObject, not the fields, so setter changes made after
     * builder are left out until builder runs again.
     */
    public String getEdValue() {
        String mAesKey = WeatherNativeManager.getInstance().getEncryptByKey("FEED_AES_KEY");
        String mAesIv = WeatherNativeManager.getInstance().getEncryptByKey("FEED_AES_IV");
        return AesUtils.encrypt(mObject.toString(), mAesKey, mAesIv);
    }

    public RequestNewsChannelModelBuilder setAppInfo(JSONObject appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public RequestNewsChannelModelBuilder setExtInfo(JSONObject extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public RequestNewsChannelModelBuilder setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public RequestNewsChannelModelBuilder setTabId(int tabId) {
        this.tabId = tabId;
        return this;
    }
}
