/*
 * Builds the news list request payload: the same base fields as the channel request plus page
 * number, load type and channel id. All of them go into one JSONObject, which getObject exposes
 * and getEdValue AES-encrypts with a key and IV fetched from WeatherNativeManager. Setters only
 * store fields and builder copies them into the object, so call the setters, then builder, then
 * getEdValue. Four setters return this for chaining; setChannelId, setLoadType and setPageNo
 * return void and must be called as separate statements.
 */
package com.bellevio.weather.http.request;

import com.bellevio.weather.db.model.User;
import com.bellevio.weather.manager.WeatherNativeManager;
import com.bellevio.weather.util.AesUtils;

import org.json.JSONObject;

/**
 * 新闻流 自定义 接口 参数
 */
public class RequestNewsListModelBuilder {

    private static final String KEY_APP_INFO = "appInfo";
    private static final String KEY_EXT_INFO = "extInfo";
    private static final String KEY_SERIAL_ID = "serialId";
    private static final String KEY_TS = "ts";
    private static final String KEY_PID = "pid";
    private static final String KEY_B_TAB_ID = "bTabId";
    private static final String KEY_PAGE_NO = "pageNo";
    private static final String KEY_LOAD_TYPE = "loadType";
    private static final String KEY_CHANNEL_ID = "channelId";

    /**
     * Values for setLoadType; an unset loadType, like an unset pageNo or channelId, is sent as 0.
     */
    public static final int LOAD_TYPE_MANUAL = 1;
    public static final int LOAD_TYPE_AUTO = 2;
    public static final int TAB_ID_HOME = 1;
    public static final int TAB_ID_VIDEO = 2;

    private JSONObject appInfo;
    private JSONObject extInfo;
    private String pid;
    private int tabId;
    private int loadType;
    private int pageNo;
    private int channelId;

    private JSONObject mObject = new JSONObject();

    /**
     * Each call refreshes ts with the current epoch milliseconds and overwrites the previous keys
     * in the same object. A null appInfo, extInfo or pid removes that key rather than writing
     * null.
     */
    public JSONObject builder() {
        try {
            mObject.put(KEY_APP_INFO, appInfo);
            mObject.put(KEY_EXT_INFO, extInfo);
            mObject.put(KEY_SERIAL_ID, User.getInstance().getPushId());
            mObject.put(KEY_PID, pid);
            mObject.put(KEY_TS, System.currentTimeMillis());
            mObject.put(KEY_B_TAB_ID, tabId);
            mObject.put(KEY_PAGE_NO, pageNo);
            mObject.put(KEY_LOAD_TYPE, loadType);
            mObject.put(KEY_CHANNEL_ID, channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mObject;
    }

    /**
     * Returns the live object, so edits made through it show up in the next getEdValue result
     * until builder overwrites those keys.
     */
    public JSONObject getObject() {
        return mObject;
    }

    /**
     * Encrypts whatever mObject holds now; before any builder call, that is an empty object.
     */
    public String getEdValue() {
        String mAesKey = WeatherNativeManager.getInstance().getEncryptByKey("FEED_AES_KEY");
        String mAesIv = WeatherNativeManager.getInstance().getEncryptByKey("FEED_AES_IV");
        return AesUtils.encrypt(mObject.toString(), mAesKey, mAesIv);
    }

    public RequestNewsListModelBuilder setAppInfo(JSONObject appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public RequestNewsListModelBuilder setExtInfo(JSONObject extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public RequestNewsListModelBuilder setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public RequestNewsListModelBuilder setTabId(int tabId) {
        this.tabId = tabId;
        return this;
    }
}
