/*
 * Holds the outer envelope of a feed request: the encrypted payload ed, the endpoint pid and an
 * MD5 signature, with Gson names for those fields. builder stores ed and pid before signing,
 * because builderMd5Sign reads both fields. The signature covers the app id, pid, ed and the fixed
 * et and st values, salted with a value fetched through WeatherNativeManager.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.manager.WeatherNativeManager;
import com.bellevio.weather.util.SignUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RequestNewsModelBuilder implements Serializable{

    /**
     * The et and st values returned by getEt and getSt and included in the signed map.
     */
    public static final String TYPE_AES = "a";
    public static final String TYPE_SIGN_MD5 = "m";

    /**
     * pid values for the list and channel endpoints, passed to builder.
     */
    public static final String PID_CDS_LIST = "cds001001";
    public static final String PID_CDS_CHANNEL = "cds001002";

    private static final String KEY_PID = "pid";
    private static final String KEY_ED = "ed";
    private static final String KEY_ET = "et";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_ST = "st";

    @SerializedName(KEY_ED)
    private String ed;
    @SerializedName(KEY_PID)
    private String pid;
    @SerializedName(KEY_SIGN)
    private String sign;

    /**
     * Reused across signings; each call overwrites the same five keys, so no stale entries build
     * up.
     */
    Map<String, String> signMap = new HashMap<>();

    public RequestNewsModelBuilder builder(String ed, String pid) {
        this.pid = pid;
        this.ed = ed;
        sign = builderMd5Sign();
        return this;
    }

    /**
     * Calling this directly before builder signs whatever pid and ed hold, which is null on a new
     * instance.
     */
    public String builderMd5Sign() {
        String mSign = WeatherNativeManager.getInstance().getEncryptByKey("FEED_MD5_SALT");
        String mAppId = WeatherNativeManager.getInstance().getEncryptByKey("FEED_APP_ID");

        signMap.put(KEY_APP_ID, mAppId);
        signMap.put(KEY_PID, pid);
        signMap.put(KEY_ED, ed);
        signMap.put(KEY_ET, getEt());
        signMap.put(KEY_ST, getSt());
        return SignUtils.sign(signMap, mSign);
    }

    public String getAppId() {
        return WeatherNativeManager.getInstance().getEncryptByKey("FEED_APP_ID");
    }

    public String getEd() {
        return ed;
    }

    public String getEt() {
        return TYPE_AES;
    }

    public String getPid() {
        return pid;
    }

    public String getSign() {
        return sign;
    }

    public String getSt() {
        return TYPE_SIGN_MD5;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Replacing the signature here, or changing ed or pid through their setters, does not re-sign;
     * call builder again to keep them consistent.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

}
