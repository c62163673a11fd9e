/*
 * Persists the signed-in user as a DBFlow model: getInstance reads the first stored row, and Gson
 * fills the profile fields through their @SerializedName keys. clearAuthCode and logout change
 * fields in memory and then write them back through DatabaseHelper.update. The mac and imei
 * getters substitute fixed defaults when the value is unset, and getSexCN turns the sex code into
 * a display label.
 */
package com.bellevio.weather.db.model;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import util.Analytics;
import util.StringUtils;

import java.util.Date;

import app.weather.text.DatabaseHelper;

/**
 * 用户
 *
 */
public class User extends BaseModel {

    private long id;

    private String authCode;

    @SerializedName(value = "jws_token")
    private String jwsToken;

    private String mac;

    private String imei;

    @SerializedName(value = "oid")
    private String openId;

    @SerializedName(value = "nick_name")
    private String nickName;
    /**
     * 性别 M-男，其余为女
     */
    @SerializedName(value = "sex")
    private String sex;

    @SerializedName(value = "min_head_img_url")
    private String minHeadImgUrl;

    private String signature;

    private Date createdAt;

    private String zenmenId;

    private String pushId;

    /**
     * Synchronized so that concurrent callers do not interleave the read. An empty table or any
     * SQLite error yields a fresh User with null fields and id 0; that object has not been saved.
     */
    public static synchronized User getInstance() {
        User user = null;
        try {
            user = DatabaseHelper.getInstance().getFirst(User.class);
        } catch (SQLiteDatabaseLockedException e) {
            Analytics.onEvent("userSQLiteLockedException");
        } catch (SQLiteException e) {
            Analytics.onEvent("userSQLiteException");
        }

        if (user == null) {
            user = new User();
        }
        return user;
    }

    public void clearAuthCode() {
        // The database is written only when a code is present, so repeated calls cost no update.
        if (StringUtils.isNotEmpty(this.authCode)) {
            this.authCode = null;
            DatabaseHelper.getInstance().update(this);
        }
    }

    public String getAuthCode() {
        return authCode;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getImei() {
        // Any imei that StringUtils reports as empty is replaced by a fixed placeholder; getMac
        // below follows the same rule.
        if (StringUtils.isEmpty(imei)) {
            // 默认值
            return "AAAAABBBBBCCCCC";
        }
        return imei;
    }

    public String getJwsToken() {
        return jwsToken;
    }

    public String getMac() {
        if (StringUtils.isEmpty(mac)) {
            // 默认值
            return "02:00:00:00:00:00";
        }
        return mac;
    }

    public String getMinHeadImgUrl() {
        return minHeadImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPushId() {
        return pushId;
    }

    public String getSex() {
        return sex;
    }

    public String getSexCN() {
        // The check is case-sensitive: only exactly "M" gives 男, any other non-empty value such as
        // "m" or "F" gives 女, and an empty value gives 未知.
        if (StringUtils.isNotEmpty(sex)) {
            if (sex.equals("M")) {
                return "男";
            } else {
                return "女";
            }
        }
        return "未知";
    }

    public String getSignature() {
        return signature;
    }

    public String getZenmenId() {
        return zenmenId;
    }

    /**
     * Blanks the profile and credential fields to empty strings rather than null and then saves.
     * id, mac, imei, createdAt, zenmenId and pushId are left as they are, so the stored row keeps
     * them. Afterwards clearAuthCode does nothing because authCode is empty.
     */
    public void logout() {
        authCode = "";
        nickName = "";
        sex = "";
        minHeadImgUrl = "";
        jwsToken = "";
        signature = "";
        openId = "";
        DatabaseHelper.getInstance().update(this);
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setJwsToken(String jwsToken) {
        this.jwsToken = jwsToken;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMinHeadImgUrl(String minHeadImgUrl) {
        this.minHeadImgUrl = minHeadImgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setZenmenId(String zenmenId) {
        this.zenmenId = zenmenId;
    }
}
