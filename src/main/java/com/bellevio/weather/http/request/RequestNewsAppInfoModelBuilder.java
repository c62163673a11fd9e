/*
 * Assembles the appInfo JSON block for news feed requests from the locale, device and user
 * details, an app id supplied by WeatherNativeManager, and coordinates the caller sets beforehand.
 * Callers chain setLati and setLongi, then call builder, which writes every key into one
 * JSONObject held by the instance and returns that same object.
 */
package com.bellevio.weather.http.request;

import android.content.Context;

import com.bellevio.weather.db.model.User;
import device.DeviceInfo;
import com.bellevio.weather.manager.WeatherNativeManager;

import org.json.JSONObject;

import java.util.Locale;

/**
 * 新闻流请求中的 appInfo 信息
 */
public class RequestNewsAppInfoModelBuilder {

    /**
     * Sent unchanged under the feedVer key in every appInfo block.
     */
    public static final String FEED_VER = "1028";

    private static final String KEY_APPID = "appId";
    private static final String KEY_LANG = "lang";
    private static final String KEY_CHANID = "chanId";
    private static final String KEY_ORIG_CHANID = "origChanId";
    private static final String KEY_VER_CODE = "verCode";
    private static final String KEY_VER_NAME = "verName";
    private static final String KEY_FEED_VER = "feedVer";
    private static final String KEY_DHID = "dhid";
    private static final String KEY_MAC = "mac";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_LONGI = "longi";
    private static final String KEY_LATI = "lati";
    private static final String KEY_CALLER = "caller";
    /**
     * Reused across builder calls, so a second call overwrites the same keys and returns the same
     * instance rather than a fresh object.
     */
    private JSONObject mObject = new JSONObject();

    private String longi;
    private String lati;

    /**
     * The context argument is not read; every value comes from Locale, the singletons or the
     * fields. The app id is fetched once and written under both appId and caller.
     */
    public JSONObject builder(Context context) {
        String appId = WeatherNativeManager.getInstance().getEncryptByKey("FEED_APP_ID");
        try {
            mObject.put(KEY_LANG, Locale.getDefault().getLanguage());
            mObject.put(KEY_APPID, appId);
            // chanId and origChanId both receive the current channel.
            mObject.put(KEY_CHANID, DeviceInfo.getInstance().getChannel());
            mObject.put(KEY_ORIG_CHANID, DeviceInfo.getInstance().getChannel());
            // Concatenating with an empty string sends the version code as a JSON string, not a
            // number.
            mObject.put(KEY_VER_CODE, "" + DeviceInfo.getInstance().getVersionCode());
            mObject.put(KEY_VER_NAME, DeviceInfo.getInstance().getVersionName());
            mObject.put(KEY_FEED_VER, FEED_VER);
            mObject.put(KEY_DHID, "");
            mObject.put(KEY_MAC, User.getInstance().getMac());
            mObject.put(KEY_IMEI, User.getInstance().getImei());
            // With org.json, putting a null value removes the key, so if setLongi or setLati was
            // never called, longi or lati is simply absent.
            mObject.put(KEY_LONGI, longi);
            mObject.put(KEY_LATI, lati);
            mObject.put(KEY_CALLER, appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mObject;
    }

    public RequestNewsAppInfoModelBuilder setLati(String lati) {
        this.lati = lati;
        return this;
    }

    public RequestNewsAppInfoModelBuilder setLongi(String longi) {
        this.longi = longi;
        return this;
    }
}
