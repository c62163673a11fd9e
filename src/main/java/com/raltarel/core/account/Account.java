/*
 * Holds the signed-in user's ids, nickname and avatar as given at construction. There are no
 * setters, so an instance never changes after it is built.
 */
package com.raltarel.core.account;

/**
 * The signed-in user as the host's account manager reports it.
 */
public class Account {

    /**
     * All five values are stored exactly as passed, including nulls.
     */
    private String userId;
    private String uhid;
    private String openId;
    private String nickName;
    private String avatar;

    public Account(String userId, String uhid, String openId, String nickName, String avatar) {
        this.userId = userId;
        this.uhid = uhid;
        this.openId = openId;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUhid() {
        return uhid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
