/*
 * Serializable profile record for one user: uid, avatar, name, gender, deviceId and inviteCode.
 * Each field is exposed through a getter and setter that store the value as given, with no
 * validation or normalisation.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

/**
 * The payload of a token reply: the app token and, inside it, the sktq token whose uid keys both
 */
public class UserInfo implements Serializable {

    /**
     * uid is a primitive long, so an unset id reads as 0 rather than null.
     */
    private long uid;
    private String avatar;
    private String name;
    /**
     * gender is stored as a plain int with no range check. This class assigns no meaning to its
     * values.
     */
    private int gender;
    private String deviceId;
    private String inviteCode;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
